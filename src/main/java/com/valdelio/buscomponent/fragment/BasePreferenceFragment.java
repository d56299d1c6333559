/*
 * Builds a settings screen from the layout_preference binding. onCreateView inflates it, and
 * onViewCreated wires each row's click handler and the two switches, then fills the three value
 * labels from stored integers. Dialogs and switches write back through PreferencesUtil. The labels
 * are refreshed again only when onSharedPreferenceChanged reports one of their three keys. Switch
 * touches and the close row drive the host drawer's lock mode when the host is a
 * BaseDrawerFragmentActivity, and favorites can be reset by the subclass, saved to a timestamped
 * JSON file under the public Documents folder, and restored from the newest such file.
 */
package com.valdelio.buscomponent.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.activity.BaseDrawerFragmentActivity;
import com.valdelio.buscomponent.activity.BoardActivity;
import com.valdelio.buscomponent.activity.WebViewActivity;
import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.buscomponent.control.MessageBox;
import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.databinding.LayoutPreferenceBinding;
import com.valdelio.buscomponent.dialog.LocationTermDialogFragment;
import com.valdelio.buscomponent.dialog.PrivacyTermDialogFragment;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.DateUtil;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.ToastUtil;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BasePreferenceFragment extends BaseFragment
{
    /**
     * Set in onCreateView and used by every other method here, so none of them may run before the
     * view is inflated.
     */
    protected LayoutPreferenceBinding viewBinding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_preference, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and switch states come first; then the labels are filled from the same stored
        // values the dialogs edit.
        initPreference();
        initPreferenceValue();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s)
    {
        super.onSharedPreferenceChanged(sharedPreferences, s);
        // Only these three keys have labels on this screen; the switch keys are ignored because
        // the switches already show their own state.
        if(s.equals("fontSize") || s.equals("busStopOrder") || s.equals("arrivalStyle"))
            initPreferenceValue();
    }

    private void initPreferenceValue()
    {
        // Each label is picked by comparing to 0, so any nonzero value shows the second text; for
        // example the default fontSize of 1 shows the second size label until the first dialog
        // item (index 0) is chosen.
        int textSize = PreferencesUtil.getPreferenceInt(getAttachedActivity(),"fontSize",1);
        int stopOrder = PreferencesUtil.getPreferenceInt(getAttachedActivity(),"busStopOrder",0);
        int arrivalStyle = PreferencesUtil.getPreferenceInt(getAttachedActivity(),"arrivalStyle",0);

        viewBinding.prfTextSizeValue.setText(textSize==0?"크게":"작게");
        viewBinding.prfOrderValue.setText(stopOrder==0?"도착시간순":"노선명순");
        viewBinding.prfArrivalStyleValue.setText(arrivalStyle==0?"1개씩 표시":"2개씩 표시");
    }

    private void initPreference()
    {
        viewBinding.prfAppinfo.setOnClickListener((view) -> doAppInfo());
        viewBinding.prfNotice.setOnClickListener((view) -> doNotice());
        viewBinding.prfCommunity.setOnClickListener((view) -> doCommunity());
        viewBinding.prfTerm.setOnClickListener((view)-> doTerm());
        viewBinding.prfPrivacy.setOnClickListener((view) -> doPrivacyTerm());

        viewBinding.prfTextSize.setOnClickListener((view)-> doTextSize());
        viewBinding.prfOrder.setOnClickListener((view)-> doOrder());
        viewBinding.prfArrivalStyle.setOnClickListener((view)-> doArrivalStyle());
        viewBinding.prfDbUpdate.setOnClickListener((view)-> doDBUpdate());

        viewBinding.prfFavoriteReset.setOnClickListener((view) -> doFavoriteReset());
        viewBinding.prfFavoriteBackup.setOnClickListener((view) -> doFavoriteBackUp());
        viewBinding.prfFavoriteLoad.setOnClickListener((view) -> doFavoriteLoad());
        viewBinding.prfClose.setOnClickListener((view)-> doClose());

        // The switches are set before their check listeners are attached below, so restoring the
        // stored state cannot trigger a write-back or a drawer change.
        boolean tabMinimize = PreferencesUtil.getPreferenceBool(getAttachedActivity(),"tabMinimize",false);
        viewBinding.prfTabMinimizeSwitch.setChecked(tabMinimize);

        boolean voiceAlarm = PreferencesUtil.getPreferenceBool(getAttachedActivity(),"voiceAlarm",false);
        viewBinding.prfVoiceAlarmSwitch.setChecked(voiceAlarm);

        viewBinding.prfTabMinimizeSwitch.setOncheckListener((view,checked) -> {
            PreferencesUtil.setPreferenceBool(getAttachedActivity(), "tabMinimize", checked);
            // A finished toggle unlocks the drawer that touchHandler locked on ACTION_DOWN.
            drawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        });

        // Returning false leaves the event unconsumed, so the switch still receives the touch and
        // can toggle.
        viewBinding.prfTabMinimizeSwitch.setOnTouchListener((v,e)-> { touchHandler(e); return false;});

        viewBinding.prfVoiceAlarmSwitch.setOncheckListener((view,checked) -> {
            PreferencesUtil.setPreferenceBool(getAttachedActivity(), "voiceAlarm", checked);
            drawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        });
        viewBinding.prfVoiceAlarmSwitch.setOnTouchListener((v,e)->{touchHandler(e); return false;});
    }

    // Lock the drawer while a switch is being touched so the swipe doesn't move it
    private void touchHandler(MotionEvent e)
    {
        // Only DOWN and UP change the mode; MOVE events leave the current lock in place.
        if(e.getAction() == MotionEvent.ACTION_DOWN)
        {
            drawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
        else if(e.getAction() == MotionEvent.ACTION_UP)
        {
            drawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void  drawerLockMode(int mode)
    {
        // Hosts of any other type get no drawer handling, so every drawer call in this class is a
        // no-op for them.
        if(getAttachedActivity() instanceof BaseDrawerFragmentActivity)
        {
            ((BaseDrawerFragmentActivity)getAttachedActivity()).drawerMode(mode);
        }
    }

    /**
     * The subclass decides what the app-info row opens; there is no default.
     */
    protected abstract void doAppInfo();

    protected void doNotice()
    {
        startBoard(0);  // 공지사항
    }

    protected void doCommunity()
    {
        startBoard(1);   // 커뮤니티
    }

    protected void doTerm()
    {
        // Both term dialogs are shown on the host's support fragment manager with no tag.
        LocationTermDialogFragment.getInstance(false).show(getAttachedActivity().getSupportFragmentManager(),null);
    }

    protected void doPrivacyTerm()
    {
        PrivacyTermDialogFragment.getInstance(false).show(getAttachedActivity().getSupportFragmentManager(),null);
    }

    protected void doTextSize()
    {
       // The stored value is also the preselected row, and the tapped row index is stored as-is,
       // so values stay within the index range of R.array.font_size. The dialog closes on the
       // first tap. This method does not touch the label; onSharedPreferenceChanged updates it
       // when the change is reported.
       final int fontSize = PreferencesUtil.getPreferenceInt(getAttachedActivity(),"fontSize",1);

        AlertDialog.Builder builder = new AlertDialog.Builder(getAttachedActivity());
        builder.setTitle("글자크기").setSingleChoiceItems(R.array.font_size, fontSize, (dialog, which) -> {
            PreferencesUtil.setPreferenceInt(getAttachedActivity(),"fontSize",which);
            dialog.dismiss();
        });
        builder.create().show();
    }

    protected void doOrder()
    {
        // Same pattern as doTextSize, but the default is 0, so with nothing stored the first order
        // item is preselected.
        final int stopOrder = PreferencesUtil.getPreferenceInt(getAttachedActivity(),"busStopOrder",0);

        AlertDialog.Builder builder = new AlertDialog.Builder(getAttachedActivity());
        builder.setTitle("표시순서").setSingleChoiceItems(R.array.bus_stop_order, stopOrder, (dialog, which) -> {
            PreferencesUtil.setPreferenceInt(getAttachedActivity(),"busStopOrder",which);
            dialog.dismiss();
        });
        builder.create().show();
    }

    protected void doArrivalStyle()
    {
       // Same pattern again, with default 0 for the arrival display style.
       final int arrivalStyle = PreferencesUtil.getPreferenceInt(getAttachedActivity(),"arrivalStyle",0);
       AlertDialog.Builder builder = new AlertDialog.Builder(getAttachedActivity());
        builder.setTitle("표시방법").setSingleChoiceItems(R.array.bus_stop_arrival_style, arrivalStyle, (dialog, which) -> {
            PreferencesUtil.setPreferenceInt(getAttachedActivity(),"arrivalStyle",which);
            dialog.dismiss();
        });
        builder.create().show();
    }

    protected void doDBUpdate()
    {
        // A version code of 0 or less is treated as the environment data being unavailable, so
        // only a long toast is shown and no download is offered.
        if(BusAppManager.getInstance().getEnvironmentData().getAppVerCode() > 0)
        {
            MessageBox.show(getAttachedActivity(), "데이터베이스 갱신", "최신 DB를 다운받으시겠습니까?",
                    Enums.MessageBoxButtons.OKCancel, new MessageBox.IMessageBoxResult() {
                @Override
                public void OnClickListener(Enums.MessageBoxResult result) {
                    // Cancel or any other result leaves the database untouched.
                    if (result == Enums.MessageBoxResult.Ok)
                        BusAppManager.getInstance().dbUpdate(getAttachedActivity());
                }
            });
        }
        else
        {
            ToastUtil.show(getAttachedActivity(),"현재 데이터베이스를 다운받을 수 없습니다. 앱을 재실행 하세요!",Toast.LENGTH_LONG);
        }
    }

    protected void doFavoriteReset()
    {
        MessageBox.show(getAttachedActivity(), "즐겨찾기 초기화",
                "즐겨찾기 목록을 모두 초기화 하시겠습니까?", Enums.MessageBoxButtons.YesNo, new MessageBox.IMessageBoxResult() {
                    @Override
                    public void OnClickListener(Enums.MessageBoxResult result)
                    {
                        // Only Yes acts; No falls out of the switch with nothing done.
                        switch (result) {
                            case Yes:
                                boolean ret = false;
                                // An exception from the subclass counts the same as a false
                                // return, so after Yes the user always gets one of the two toasts.
                                try {
                                    ret = onResetFavorite();
                                } catch (Exception ignored) {
                                    ret = false;
                                }
                                if (ret)
                                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 삭제 완료", Toast.LENGTH_LONG);
                                else
                                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 삭제 실패", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    protected void doFavoriteBackUp()
    {
        MessageBox.show(getAttachedActivity(), "즐겨찾기 백업","즐겨찾기를 파일로 백업 하시겠습니까?",
                Enums.MessageBoxButtons.YesNo, new MessageBox.IMessageBoxResult() {
            @Override
            public void OnClickListener(Enums.MessageBoxResult result) {
                switch (result) {
                    case Yes:
                        // The confirmation only starts the backup; the permission check and error
                        // toasts are handled inside onBackUpFavorite.
                        onBackUpFavorite();
                        break;
                }
            }
        });
    }

    /**
     * Replaces the favorites with the newest backup file onBackUpFavorite wrote.
     */
    protected void doFavoriteLoad()
    {
        try
        {
            // This is the same folder onBackUpFavorite writes to. The filter keeps only names
            // starting with this subclass's prefix plus a dash, so backups with another prefix are
            // not picked.
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),"busFavoriteBackup");
            File[] files = directory.listFiles((dir, name) -> name.startsWith(getFavoriteBackupFilePrefix() + "-"));
            // The names end in yyyyMMdd-HHmmss, so the last one by name is the newest.
            Arrays.sort(files);
            // If the folder is missing, listFiles returns null and the sort throws; if no file
            // matches, the index is -1. Both cases land in the catch and show the failure toast.
            FileReader fileReader = new FileReader(files[files.length - 1]);
            FavoriteData[] favoriteDataList = (new GsonBuilder().create()).fromJson(fileReader, FavoriteData[].class);
            fileReader.close();

            // Parsing happens before this point, so an unreadable or malformed file fails before
            // any stored favorite is deleted.
            FavoriteDB favoriteDB = new FavoriteDB(getAttachedActivity());
            // Existing favorites are removed first, so the table ends up holding the file's
            // entries instead of a merge with the old ones.
            favoriteDB.deleteAllFavorite();
            for(FavoriteData favoriteData : favoriteDataList)
                favoriteDB.insertFavorite(favoriteData);

            ToastUtil.show(getAttachedActivity(),"즐겨찾기 불러오기 완료",Toast.LENGTH_LONG);
        }
        catch (Exception e)
        {
            ToastUtil.show(getAttachedActivity(),"즐겨찾기 불러오기 실패",Toast.LENGTH_LONG);
        }
    }

    protected void doClose()
    {
        // Unlock first so the drawer is not left locked after it closes.
        drawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if(getAttachedActivity() instanceof BaseDrawerFragmentActivity)
        {
            ((BaseDrawerFragmentActivity)getAttachedActivity()).closeDrawer();
        }
    }

    protected void openWebBrowser(String url)
    {
        Intent intent = new Intent(getAttachedActivity(),WebViewActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a WebViewActivity is already in the task, the
        // activities above it are cleared, so no second copy is stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    protected void startBoard(int boardType)
    {
        // Board types 0 and 1 come from doNotice and doCommunity. The type travels as the
        // boardType extra, with the same CLEAR_TOP handling as openWebBrowser.
        Intent intent = new Intent(getAttachedActivity(),BoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("boardType",boardType);
        startActivity(intent);
    }

    protected void onBackUpFavorite()
    {
        // Without the write permission, the method only asks for it and returns; nothing is
        // written and no toast is shown for this tap.
        if(ContextCompat.checkSelfPermission(getAttachedActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(getAttachedActivity(),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},3323);
            return;
        }

        try
        {
            ArrayList<FavoriteData> favoriteDataList = (new FavoriteDB(getAttachedActivity())).selectFavorite(0);
            // The list is written as a JSON array, the shape doFavoriteLoad reads back as
            // FavoriteData[].
            String ret = (new GsonBuilder().create()).toJson(favoriteDataList, List.class);

            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),"busFavoriteBackup");
            if(!directory.exists())
                directory.mkdirs();

            // doFavoriteLoad filters on and sorts by this prefix-dash-timestamp.json name, so
            // changing the format changes which backup is found as newest.
            String fileName = String.format("%s-%s.json",getFavoriteBackupFilePrefix(), DateUtil.currentTimeForSaveFile());
            File file = new File(directory, fileName);
            // Closed when the block ends, also when the write fails.
            try (FileWriter fileWriter = new FileWriter(file)) {
                fileWriter.write(ret);
                fileWriter.flush();
            }

            ToastUtil.show(getAttachedActivity(),"즐겨찾기 백업 완료",Toast.LENGTH_LONG);
        }
        catch (Exception e)
        {
            ToastUtil.show(getAttachedActivity(),"즐겨찾기 백업 실패",Toast.LENGTH_LONG);
        }
    }

    /**
     * Returns whether the reset succeeded; doFavoriteReset turns the result, or any exception,
     * into the success or failure toast.
     */
    protected abstract boolean onResetFavorite();

    /**
     * Used both to name backup files and to select them on load, so it must return the same value
     * at backup time and at restore time.
     */
    protected abstract String getFavoriteBackupFilePrefix();
}
