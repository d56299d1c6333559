/*
 * Fills the shared app-info screen with this app's name, a Korean description and two reference
 * sources, each with a name and a clickable link.
 */
package com.valdelio.jjbus.activity;

import android.text.Spanned;

import com.valdelio.buscomponent.activity.BaseAppInfoActivity;
import com.valdelio.jjbus.R;

/**
 * 전주버스 앱 정보. 참고자료는 이 앱이 쓰는 버스정보의 출처이다.
 */
public class AppInfoActivity extends BaseAppInfoActivity {
    @Override
    protected String getAppName() {
        // Read from resources so that it follows the app_name string.
        return getString(R.string.app_name);
    }

    @Override
    protected String getDescription() {
        return "전주시 시내버스의 노선, 정류장 도착정보, 환승경로를 알려주는 앱입니다.";
    }

    @Override
    protected String getRefName1() {
        return "전주시 버스정보 OpenAPI";
    }

    @Override
    protected String getRefName2() {
        return "전주시 교통정보센터";
    }

    /**
     * The third and fourth reference slots return null for both the name and the link.
     */
    @Override
    protected String getRefName3() {
        return null;
    }

    @Override
    protected String getRefName4() {
        return null;
    }

    @Override
    protected Spanned getRefLink1() {
        // fromHtml turns the anchor markup into a Spanned link, and the visible text is the same
        // as the link target.
        return fromHtml("<a href=\"http://openapi.jeonju.go.kr\">http://openapi.jeonju.go.kr</a>");
    }

    @Override
    protected Spanned getRefLink2() {
        return fromHtml("<a href=\"http://www.jeonjuits.go.kr\">http://www.jeonjuits.go.kr</a>");
    }

    @Override
    protected Spanned getRefLink3() {
        return null;
    }

    @Override
    protected Spanned getRefLink4() {
        return null;
    }
}
