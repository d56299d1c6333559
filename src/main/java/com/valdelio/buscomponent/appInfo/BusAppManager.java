/*
 * Singleton that prepares app data at startup: it copies a bundled favorites database if one is
 * missing, then loads remote environment settings and acts on them. initialize must run first,
 * because it stores the Activity and the paths that every later step reads. Loading is a chain
 * that tries the authenticated API, then the environment store by region name, then built-in
 * defaults. Each end of the chain runs checkVersion, which may prompt an app update or start a
 * database download, and then notifies the listener. getEnvironmentValue reads raw keys from
 * whatever environment was loaded.
 */
package com.valdelio.buscomponent.appInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.api.valdelio.ValdeLioApi;
import com.valdelio.buscomponent.control.MessageBox;
import com.valdelio.buscomponent.model.EnvironmentDataV2;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.task.DBFileDownloadTask;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.FileUtil;
import com.valdelio.buscomponent.util.ToastUtil;

import io.sentry.Sentry;

import java.io.File;
import java.util.Map;

public class BusAppManager {

    /*
    * App 정보 관리
    * Request environment data
    * App and DB update
    * */

    public interface AppManagerListener {
        /**
         * Runs after environment loading ends, whether the data came from the API, the fallback
         * store or defaults.
         */
        public void onEnvironmentInitComplete();
    }

    private static BusAppManager instance = new BusAppManager();

    public static BusAppManager getInstance() {

        if (instance == null)
            instance = new BusAppManager();

        return instance;
    }

    /**
     * context and activity hold the same Activity. dbFilePath is joined to file names by plain
     * concatenation, so it has to end with a separator.
     */
    private Context context;
    private Activity activity;
    private String dbFilePath, dbFileName, marketUrl;
    /**
     * Stays null until the first environment response or fallback completes.
     */
    private EnvironmentDataV2 environmentData;

    public EnvironmentDataV2 getEnvironmentData() {
        return environmentData;
    }

    private BusAppManager()
    {
    }

    /**
     * The fields are assigned first because both init steps read them. The environment request is
     * async, so this method returns before the listener fires.
     */
    public void initialize(Activity activity, String dbFileName, AppManagerListener listener) {
        Log.i("valdelio", "init app environment");

        this.activity = activity;
        this.context = activity;
        this.dbFilePath = AppUtil.getDbPath(activity);
        this.dbFileName = dbFileName;
        this.marketUrl = AppUtil.getMarketUrl(this.context);

        initFavoriteDbFile();
        initEnvironment(listener);
    }

    private void initFavoriteDbFile() {
        // Copies the bundled favorites database only when no file exists, so an existing user
        // database is left alone here.
        final File targetDbFile = new File(dbFilePath + "customer_info.sqlite");
        if (!targetDbFile.exists()) {
            forceUpdateFavoriteDbFile();
        }
    }

    public void forceUpdateFavoriteDbFile() {
        try {
            FileUtil.InitFavoriteDB(activity.getResources().getAssets(), dbFilePath, "customer_info.sqlite");
        } catch (Exception e) {
            Sentry.captureException(e);
        }
    }

    /**
     * First step of the chain. Both an API error and an exception thrown while starting the
     * request fall through to initEnvironmentBackoff.
     */
    private void initEnvironment(AppManagerListener listener) {
        try {
            long regionId = AppUtil.getRegionId(context);

            ValdeLioApi.getInstance()
                    .getEnvironmentAsync(AppUtil.getUuid(context), regionId, new ValdeLioApi.ApiListener<Map<String, Object>>() {
                    @Override
                    public void apiSuccess(Map<String, Object> result) {
                        apiSuccessHandler(result, listener);
                    }

                    @Override
                    public void apiError(Exception e) {
                        Sentry.captureException(e);
                        initEnvironmentBackoff(listener);
                    }
                });
        } catch (Exception ex) {
            Sentry.captureException(ex);
            initEnvironmentBackoff(listener);
        }
    }

    /**
     * Second step, which asks the environment store by region name. If that also fails, defaults
     * are installed so checkVersion has data to read.
     */
    private void initEnvironmentBackoff(AppManagerListener listener) {
        try {
            ValdeLioApi.getInstance()
                    .getS3EnvironmentAsync(AppUtil.getRegionName(context), new ValdeLioApi.ApiListener<Map<String, Object>>() {
                        @Override
                        public void apiSuccess(Map<String, Object> result) {
                            apiSuccessHandler(result, listener);
                        }

                        @Override
                        public void apiError(Exception e) {
                            Sentry.captureException(e);

                            setDefaultEnvironment();
                            checkVersion();
                            // error를 발생한 경우에도 이후 처리할 수 있도록 리스너를 호출
                            if (listener != null)
                                listener.onEnvironmentInitComplete();
                        }
                    });
        } catch (Exception ex) {
            Sentry.captureException(ex);

            setDefaultEnvironment();
            checkVersion();
            // error를 발생한 경우에도 이후 처리할 수 있도록 리스너를 호출
            if (listener != null)
                listener.onEnvironmentInitComplete();
        }
    }

    /**
     * Copies the known keys into typed fields and keeps the whole map for getEnvironmentValue.
     * environmentData is assigned before checkVersion because checkVersion reads it.
     */
    private void apiSuccessHandler(Map<String, Object> result, AppManagerListener listener) {
        EnvironmentDataV2 env = new EnvironmentDataV2();
        // A missing db_ver becomes 0 and a missing db_url becomes an empty string, while a missing
        // app_ver_name becomes the text "null" through String.valueOf.
        env.setDbVer(Convert.toInt(result.getOrDefault("db_ver", 0)));
        env.setDbDownloadUrl(String.valueOf(result.getOrDefault("db_url", "")));
        env.setAppVerCode(Convert.toLong(result.get("app_ver_code")));
        env.setAppVerName(String.valueOf(result.get("app_ver_name")));
        env.setEnvData(result);
        this.environmentData = env;
        checkVersion();

        // environment 설정이 완료되었음을 리스너에 알림
        if (listener != null)
            listener.onEnvironmentInitComplete();
    }

    /**
     * An installed app version of -1 skips the app check; installed 10 against server 12 shows the
     * prompt. The database downloads when the file is absent or its installed version is lower,
     * e.g. 3 against 5. With the defaults both server versions are 0, so a non-negative installed
     * version triggers neither check, and only a missing file starts a download.
     */
    private void checkVersion() {
        final long curAppVer = AppUtil.getCurrentAppVersionCode(context);
        final int curDbVer = AppUtil.getCurrentDbVersionCode(context);
        final long realAppVerCode = environmentData.getAppVerCode();
        final int realDbVerCode = environmentData.getDbVer();

        //App 버전 체크
        if (curAppVer != -1 && curAppVer < realAppVerCode)
            appUpdate();

        //DB 버전 체크
        File dbFile = new File(dbFilePath + dbFileName);

        //DB 파일이 없는 경우 -> 최초 설치 인 경우 DB생성 및 업데이트 진행
        if (!dbFile.exists())
            dbUpdate(context);
        else if (curDbVer < realDbVerCode)
            dbUpdate(context);
    }

    /**
     * Fallback environment with zero versions and an empty download url.
     */
    private void setDefaultEnvironment() {
        this.environmentData = new EnvironmentDataV2();
        this.environmentData.setAppVerCode(0);
        this.environmentData.setDbVer(0);
        this.environmentData.setDbDownloadUrl("");
    }

    /**
     * On Yes, tries the Play Store app with marketUrl; if starting that activity throws, it opens
     * the store's web page for this package instead.
     */
    public void appUpdate() {
        MessageBox.show(context, "앱 업데이트",
                "어플리케이션이 업데이트 되었습니다. 업데이트 하시겠습니까?",
                Enums.MessageBoxButtons.YesNo,
                new MessageBox.IMessageBoxResult() {
                    @Override
                    public void OnClickListener(Enums.MessageBoxResult result) {
                        if (result == Enums.MessageBoxResult.Yes) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                                intent.setPackage("com.android.vending");
                                activity.startActivity(intent);
                            }
                            // 구글플레이가 미설치된 환경에서 예외처리
                            catch (Exception e) {
                                // 플레이스토어 웹페이지 실행
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(i);
                            }
                        }
                    }
                });
    }

    /**
     * context must be an Activity, because it is cast below. On error, Retry calls dbUpdate again
     * with the same context, so the user can retry until they cancel. The download is skipped if
     * the Activity is already finishing.
     */
    public void dbUpdate(Context context) {
        final DBFileDownloadTask fileDownloadTask = new DBFileDownloadTask(context,
                dbFilePath,
                dbFileName,
                environmentData.getDbVer(),
                environmentData.getDbDownloadUrl(),
                "DB다운로드중",
                new BaseTask.OnTaskListener() {
                    @Override
                    public void onTaskResult(Object result) {
                        ToastUtil.show(BusAppManager.this.context, "데이터베이스 다운로드를 완료 하였습니다");
                    }

                    @Override
                    public void onTaskError(Exception e) {
                        Sentry.captureException(e);

                        MessageBox.show(BusAppManager.this.context,
                                "업데이트 실패",
                                "다운로드를 재시작 하시겠습니까?",
                                Enums.MessageBoxButtons.RetryCancel,
                                result -> {
                                    if (result == Enums.MessageBoxResult.Retry)
                                        dbUpdate(context);
                                });
                    }

                    @Override public void onTaskCancel() {}
                    @Override public void onTaskProgress(Object... progress) {}
                    @Override public void onTaskStart() {}
                });

        //DB다운로드작업
        if (!((Activity) context).isFinishing())
            fileDownloadTask.execute();
    }


    /**
     * Returns null when the key is absent, and also before any environment is loaded, because the
     * resulting exception is caught.
     */
    public Object getEnvironmentValue(String key) {
        try {
            return getEnvironmentData().getEnvData().get(key);
        } catch (Exception ex) {
            return null;
        }
    }
}
