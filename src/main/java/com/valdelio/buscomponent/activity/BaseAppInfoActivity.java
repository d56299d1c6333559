/*
 * Builds an app information screen. It shows the icon, the subclass's name and description, a
 * developer mail link, and the installed app and database versions next to the latest ones from
 * BusAppManager's environment data. It also shows up to four reference name and link pairs.
 * Subclasses supply the texts through the abstract getters. A null from a getter hides only its
 * own view, and a version that is behind is marked in red.
 */
package com.valdelio.buscomponent.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.Convert;

public abstract class BaseAppInfoActivity extends Activity {
  private TextView mAppName = null, mVersion = null, mDesc = null, mDevName = null, mDevEmail = null, mDbNow = null, mDbLast = null
      , mRefName1 = null, mRefName2 = null, mRefName3 = null, mRefName4 = null, mRefLink1 = null, mRefLink2 = null, mRefLink3 = null, mRefLink4 = null;
  private ImageView mIcon = null;
  /**
   * Used only to read the installed database version in initDbVersion.
   */
  private FavoriteDB mFavDb = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initView();
  }

  private void initView() {
    setContentView(R.layout.layout_appinfo);

    // Must be created before initDbVersion, which reads its version.
    mFavDb = new FavoriteDB(this);

    mAppName = findViewById(R.id.cnf_appname);
    mVersion = findViewById(R.id.cnf_version);
    mDesc = findViewById(R.id.cnf_desc);
    mDbNow = findViewById(R.id.cnf_db_now);
    mDbLast = findViewById(R.id.cnf_db_last);
    mDevName = findViewById(R.id.cnf_dev_name);
    mDevEmail = findViewById(R.id.cnf_dev_email);
    mRefName1 = findViewById(R.id.cnf_ref_name1);
    mRefName2 = findViewById(R.id.cnf_ref_name2);
    mRefName3 = findViewById(R.id.cnf_ref_name3);
    mRefName4 = findViewById(R.id.cnf_ref_name4);
    mRefLink1 = findViewById(R.id.cnf_ref_link1);
    mRefLink2 = findViewById(R.id.cnf_ref_link2);
    mRefLink3 = findViewById(R.id.cnf_ref_link3);
    mRefLink4 = findViewById(R.id.cnf_ref_link4);
    mIcon = findViewById(R.id.cnf_icon);

    mIcon.setImageResource(R.drawable.icon);

    mDevName.setText("개발자 (App Developer)");
    // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod on the next line
    // makes that span clickable.
    mDevEmail.setText(Html.fromHtml("<a href=\"mailto:developer@mail.example\">developer@mail.example</a>"));
    mDevEmail.setMovementMethod(LinkMovementMethod.getInstance());

    mAppName.setText(getAppName());
    mDesc.setText(getDescription());

    initVersion();
    initDbVersion();
    initReference();
  }

  private void initVersion() {
    // If the version lookup throws, appCode stays 0 and appName stays empty. The check below then
    // reports an update whenever the latest code is above 0.
    long appCode = 0;
    String appName = "";
    try {
      appCode = AppUtil.getCurrentAppVersionCode(this);
      appName = AppUtil.getCurrentAppVersionName(this);
    } catch (Exception e) {
      Log.i("Version Check Error", e.toString());
    }

    // For example, installed code 15 and latest code 17 give "<name> (업데이트가 필요합니다)" in red. Equal
    // or higher codes give "Version : <name>".
    if (appCode < BusAppManager.getInstance().getEnvironmentData().getAppVerCode()) {
      mVersion.setText(String.format("%s (업데이트가 필요합니다)", appName));
      mVersion.setMovementMethod(LinkMovementMethod.getInstance());
      mVersion.setTextColor(Color.RED);
    } else {
      mVersion.setText(String.format("Version : %s", appName));
    }
  }

  private void initDbVersion() {
    int version = Convert.toInt(mFavDb.getDatabaseVersion());

    int lastVer = BusAppManager.getInstance().getEnvironmentData().getDbVer();
    // A latest version of 0 means it is unknown, so it is never flagged. For example, installed 3
    // and latest 5 give "현재 DB : 3 (업데이트 필요)" in red.
    if (lastVer != 0 && version < lastVer) {
      mDbNow.setText(String.format("현재 DB : %s (업데이트 필요)", version));
      mDbNow.setTextColor(Color.RED);
    } else {
      mDbNow.setText(String.format("현재 DB : %s", version));
    }
    // With no known latest version, a fixed "unknown" text is shown instead of 0.
    if (lastVer != 0) {
      mDbLast.setText(String.format("최신 DB : %s", lastVer));
    } else {
      mDbLast.setText("최신 DB : 현재 알수 없습니다");
    }

  }

  private void initReference() {
    setReference(mRefName1, mRefLink1, getRefName1(), getRefLink1());
    setReference(mRefName2, mRefLink2, getRefName2(), getRefLink2());
    setReference(mRefName3, mRefLink3, getRefName3(), getRefLink3());
    setReference(mRefName4, mRefLink4, getRefName4(), getRefLink4());
  }

  /**
   * Title and link are checked separately, so a pair can show a name without a link or a link
   * without a name.
   */
  private void setReference(TextView titleView, TextView linkView, String title, Spanned link) {
    if (title != null) titleView.setText(title);
    else titleView.setVisibility(View.GONE);
    if (link != null) linkView.setText(link);
    else linkView.setVisibility(View.GONE);
  }

  /**
   * On API 24 and up it uses the two-argument fromHtml in legacy mode; older versions use the
   * one-argument form. Subclasses can use it to build the Spanned values for getRefLink1 to
   * getRefLink4.
   */
  protected Spanned fromHtml(String html) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    } else {
      return Html.fromHtml(html);
    }
  }

  /**
   * Each of the getters below may return null to hide the matching view.
   */
  protected abstract String getAppName();
  protected abstract String getDescription();
  protected abstract String getRefName1();
  protected abstract String getRefName2();
  protected abstract String getRefName3();
  protected abstract String getRefName4();
  protected abstract Spanned getRefLink1();
  protected abstract Spanned getRefLink2();
  protected abstract Spanned getRefLink3();
  protected abstract Spanned getRefLink4();

}
