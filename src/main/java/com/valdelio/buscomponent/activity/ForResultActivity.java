/*
 * Hosts one fragment from onCreateFragment, added to mMainLayout after super.onCreate.
 * setFragmentResult passes the subclass's onGetRequestCode value to setResult as the result code
 * and closes the activity.
 */
package com.valdelio.buscomponent.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

// 단일 프래그먼트 처리를 위한 Activity 공통추상화 클래스
abstract public class ForResultActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    private void initFragment(){
        Fragment fragment = onCreateFragment();
        getSupportFragmentManager().beginTransaction().add(mMainLayout.getId(), fragment).commitAllowingStateLoss();
    }

    // 결과를 되돌리고 종료
    public void setFragmentResult(Intent intent){
        // The value from onGetRequestCode is used as the result code.
        setResult(onGetRequestCode(), intent);
        finish();
    }

    // 단독 Fragment 생성코드
    abstract public Fragment onCreateFragment();

    // 호출 RequestCode 식별
    abstract public int onGetRequestCode();
}
