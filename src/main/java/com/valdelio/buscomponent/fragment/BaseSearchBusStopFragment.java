/*
 * Runs a bus-stop lookup screen with two result lists. One is a keyword search that runs again on
 * every text change or voice result. The other is a list of nearby stops, filled from the device
 * position. Subclasses supply the adapters, the data queries and the item handlers; this class
 * only switches which list is visible and keeps mCurrentState in step. The nearby path runs from
 * the button tap to the permission check, then requestLocation, onLocationChanged and
 * GetAroundBusStopTask. mIsCalculate is the one-shot flag that lets one fix start one lookup. The
 * keyword, the mode and the transfer flag survive recreation through the fragment bundle.
 */
package com.valdelio.buscomponent.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.dialog.DialogController;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.model.IViewClass;
import com.valdelio.buscomponent.util.ToastUtil;
import com.valdelio.buscomponent.util.ViewUtil;

import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 검색 기능을 수행하는 프래그먼트 기본 클레스
 */
public abstract class BaseSearchBusStopFragment extends BaseFragment implements LocationListener
{
    //----------------------------------------------------------------------------------------------
    // 아규먼트 키 값
    //----------------------------------------------------------------------------------------------
    final static public String PARAM_IS_TRANS_SEARCH = "isTransSearch";

    /**
     * Bundle key for the keyword. initBundle reads it and onSaveInstanceState writes it, so
     * arguments and saved state share one format.
     */
    final static public String PARAM_KEYWORD = "keyword";

    /**
     * Key for mCurrentState, which holds one of the BUSSTOP_MODE values below. If the key is
     * missing, initBundle leaves the current mode unchanged.
     */
    final static public String PARAM_BUSSTOP_STATE = "busStopState";

    //----------------------------------------------------------------------------------------------
    // 버스 정류장 검색 모드
    //----------------------------------------------------------------------------------------------
    final static public int BUSSTOP_MODE_SEARCH = 0x001;

    /**
     * The two modes decide which list layout is shown. In this class they are only compared for
     * equality, never combined as bit flags.
     */
    final static public int BUSSTOP_MODE_AROUND = 0x002;

    /**
     * 현재 상태
     */
    private int mCurrentState = BUSSTOP_MODE_SEARCH;

    /**
     * 위치 정보 관리자
     */
    private LocationManager mLocationMgr = null;

    /**
     * 현재위치에서 가져온 위치정보
     */
    private Location mMyLocation = null;

    /**
     * 위치 정보를 처리하고 있는지 여부
     */
    private boolean mIsCalculate = false;

    /**
     * 위도위치
     */
    private double mLatPoint = 0;

    /**
     * 경도 위치
     */
    private double mLonPoint = 0;

    /**
     * 로딩 다이얼로그
     */
    protected DialogController mLoadingDialog = null;

    /**
     * 최초 상태 여부
     */
    private boolean mIsFresh = true;

    /**
     * 검색쪽 어댑터
     */
    private ArrayAdapter mAdapterSearch = null;

    /**
     * 주변쪽 어댑터
     */
    private ArrayAdapter mAdapterAround = null;

    //----------------------------------------------------------------------------------------------
    // 미리 전달된 파라미터
    //----------------------------------------------------------------------------------------------
    /**
     * 키워드
     */
    protected String mKeyWord = null;

    /**
     * 경유 검색에서 온것인지 여부
     */
    protected boolean mIsTransSearch = false;

    /**
     * Arguments take precedence: when the fragment was created with arguments, they are read again
     * even on recreation. The saved bundle is used only when there are no arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 파라미터 초기화
        if (getArguments() != null)
        {
            initBundle(getArguments());
        }
        else
        {
            initBundle(savedInstanceState);
        }

        // 위치 정보 서비스 초기화
        // 위치 정보 서비스 매니저 획득
        mLocationMgr = (LocationManager) getAttachedActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 진입 파라미터 생성
     *
     * @param savedInstanceState
     */
    private void initBundle(Bundle savedInstanceState)
    {

        // The bundle is null on a first start without arguments. All fields then keep their
        // declared defaults, for example the mode stays BUSSTOP_MODE_SEARCH.
        if (savedInstanceState == null)
        {
            return;
        }

        //------------------------------------------------------------------------------------------
        // 경유 검색 여부
        //------------------------------------------------------------------------------------------
        mIsTransSearch = savedInstanceState.getBoolean(PARAM_IS_TRANS_SEARCH, false);

        //------------------------------------------------------------------------------------------
        // 키워드
        //------------------------------------------------------------------------------------------
        mKeyWord = savedInstanceState.getString(PARAM_KEYWORD);

        //------------------------------------------------------------------------------------------
        // 이전에 수행했던 모드 여부
        //------------------------------------------------------------------------------------------
        mCurrentState = savedInstanceState.getInt(PARAM_BUSSTOP_STATE, mCurrentState);
    }

    /**
     * Writes the same three keys that initBundle reads. A recreated fragment without arguments
     * therefore resumes with the same keyword, transfer flag and mode.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        //------------------------------------------------------------------------------------------
        // 경유 버스 검색 유무
        //------------------------------------------------------------------------------------------
        outState.putBoolean(PARAM_IS_TRANS_SEARCH, mIsTransSearch);

        //------------------------------------------------------------------------------------------
        // 키워드 저장
        //------------------------------------------------------------------------------------------
        outState.putString(PARAM_KEYWORD, mKeyWord);

        //------------------------------------------------------------------------------------------
        // 현재 모드 저장
        //------------------------------------------------------------------------------------------
        outState.putInt(PARAM_BUSSTOP_STATE, mCurrentState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Each view gets its SearchBusStopViews constant as its tag; the getView calls in this
        // class pass these same constants. The layout is inflated with no parent, so no container
        // layout params are applied.
        View v = inflater.inflate(R.layout.layout_search_busstop, null);
        v.findViewById(R.id.search_busstop_layout_topbar).setTag(SearchBusStopViews.LayoutTopBar);
        v.findViewById(R.id.search_busstop_empty_message_search).setTag(SearchBusStopViews.EmptySearch);
        v.findViewById(R.id.search_busstop_empty_message_around).setTag(SearchBusStopViews.EmptyAround);
        v.findViewById(R.id.search_busstop_layout_listview_search).setTag(SearchBusStopViews.LayoutSearch);
        v.findViewById(R.id.search_busstop_layout_listview_around).setTag(SearchBusStopViews.LayoutAround);
        v.findViewById(R.id.search_busstop_listview_search).setTag(SearchBusStopViews.ListViewSearch);
        v.findViewById(R.id.search_busstop_listview_around).setTag(SearchBusStopViews.ListViewAround);
        v.findViewById(R.id.search_busstop_edit_search).setTag(SearchBusStopViews.EditSearch);
        v.findViewById(R.id.search_busstop_btn_around_map).setTag(SearchBusStopViews.BtnMap);
        v.findViewById(R.id.search_busstop_btn_voice).setTag(SearchBusStopViews.BtnVoice);
        v.findViewById(R.id.search_busstop_btn_around).setTag(SearchBusStopViews.BtnAround);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. The text watcher and both adapters must exist before
        // setSearchKeyWord, because setText fires onTextChanged, which calls doSearch and uses
        // mAdapterSearch.
        initButton();
        initSearchView();
        initListView();

        // 경유 검색으로 넘어온 경우, 값을 여기서 넣는다.
        // 그런다음에 모드를 구분해서 처리해준다.
        if (mIsTransSearch)
        {
            setSearchKeyWord(mKeyWord);
        }

        // Shows the list for mCurrentState. When a transfer keyword was set just above, doSearch,
        // reached through the text watcher, has already switched the mode to search.
        applyListView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // This runs after onViewCreated, so the subclass database hook is called only once the
        // views and adapters exist.
        super.onActivityCreated(savedInstanceState);

        // 데이터 베이스 초기화
        onInitDataBase();

        // 상태 복원
        if (savedInstanceState != null)
        {
            mCurrentState = savedInstanceState.getInt(PARAM_BUSSTOP_STATE);
        }
    }

    /**
     * 버튼 초기화
     */
    private void initButton()
    {
        //------------------------------------------------------------------------------------------
        // 음성 기능 연결
        //------------------------------------------------------------------------------------------
        Button btnVoice = getView(SearchBusStopViews.BtnVoice, Button.class);
        // The recognizer's answer comes back later in onActivityResult under request code 17.
        btnVoice.setOnClickListener((v) ->
        {
            startRecognitionActivity();
        });

        //------------------------------------------------------------------------------------------
        // 주변 버튼 기능 연결
        //------------------------------------------------------------------------------------------
        Button btnAround = getView(SearchBusStopViews.BtnAround, Button.class);
        btnAround.setOnClickListener((v) ->
        {
            // Sets the one-shot flag before the permission check. A grant that arrives later in
            // onRequestPermissionsResult still lets the first fix start a lookup.
            mIsCalculate = true;
            doAround();
        });

        //------------------------------------------------------------------------------------------
        // 주변 지도 버튼 기능 연결
        //------------------------------------------------------------------------------------------
        Button btnMap = getView(SearchBusStopViews.BtnMap, Button.class);
        btnMap.setOnClickListener((v) ->
        {
            onAroundMapButtonClick();
        });
    }

    /**
     * 검색 뷰 초기화
     * 텍스트가 들어갈 때마다 검색 실행
     */
    private void initSearchView()
    {
        EditText editSearch = getView(SearchBusStopViews.EditSearch, EditText.class);
        editSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

                // Every edit reruns the search, including programmatic setText calls. An empty
                // field searches with an empty string.
                if (TextUtils.isEmpty(editSearch.getText()))
                {

                    doSearch("");
                }
                else
                {
                    doSearch(editSearch.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });
    }

    /**
     * 리스트뷰들을 초기화
     */
    private void initListView()
    {
        //------------------------------------------------------------------------------------------
        // 빈 화면 처리
        //------------------------------------------------------------------------------------------
        View emptySearch = getView(SearchBusStopViews.EmptySearch, View.class);
        View emptyAround = getView(SearchBusStopViews.EmptyAround, View.class);
        ListView listViewSearch = getView(SearchBusStopViews.ListViewSearch, ListView.class);
        ListView listViewAround = getView(SearchBusStopViews.ListViewAround, ListView.class);
        // Each empty-message view appears whenever its list's adapter reports no items.
        listViewSearch.setEmptyView(emptySearch);
        listViewAround.setEmptyView(emptyAround);

        //------------------------------------------------------------------------------------------
        // 리스트뷰 어댑터 처리 및 이벤트 처리
        //------------------------------------------------------------------------------------------
        mAdapterSearch = getSearchAdapter();
        mAdapterAround = getAroundAdapter();
        // The adapters come from the subclass once per view creation. doSearch and appendAround
        // only notify these same instances, so data changes must be made inside them.
        listViewSearch.setAdapter(mAdapterSearch);
        listViewAround.setAdapter(mAdapterAround);
        listViewSearch.setOnItemClickListener(this::onSearchListItemClick);
        listViewAround.setOnItemClickListener(this::onAroundListItemClick);
    }

    /**
     * 리스트뷰 설정 처리
     */
    private void applyListView()
    {
        //------------------------------------------------------------------------------------------
        // 뷰 셋팅
        //------------------------------------------------------------------------------------------
        boolean isAroundVisible = (mCurrentState == BUSSTOP_MODE_AROUND) ? true : false;
        // Exactly one of the two list layouts is visible. Around mode shows the nearby list; any
        // other value of mCurrentState shows the search list.
        getView(SearchBusStopViews.LayoutAround, View.class).setVisibility((isAroundVisible) ? View.VISIBLE : View.GONE);
        getView(SearchBusStopViews.LayoutSearch, View.class).setVisibility((isAroundVisible) ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs on the main thread from GetAroundBusStopTask.onPostExecute, after onAround filled the
     * nearby data. It refreshes the list, switches to the nearby layout, closes the loading dialog
     * opened in requestLocation and records around mode.
     */
    private void appendAround()
    {
        //------------------------------------------------------------------------------------------
        // 어댑터 업데이트
        //------------------------------------------------------------------------------------------
        mAdapterAround.notifyDataSetChanged();
        mAdapterAround.notifyDataSetInvalidated();

        //------------------------------------------------------------------------------------------
        // UI 업데이트
        //------------------------------------------------------------------------------------------
        getView(SearchBusStopViews.LayoutAround, View.class).setVisibility(View.VISIBLE);
        getView(SearchBusStopViews.LayoutSearch, View.class).setVisibility(View.GONE);

        // The dialog is null if no location request has shown it yet.
        if (mLoadingDialog != null)
        {
            mLoadingDialog.dismissAllowingStateLoss();
        }

        mCurrentState = BUSSTOP_MODE_AROUND;
    }

    //----------------------------------------------------------------------------------------------
    // 위치 정보 서비스
    //----------------------------------------------------------------------------------------------
    private void requestLocation()
    {
        //------------------------------------------------------------------------------------------
        // 로딩 관련 처리
        //------------------------------------------------------------------------------------------
        mLoadingDialog = LoadingDialogFragment.getInstance("위치정보 확인중");
        // The dialog is dismissed in appendAround. Callers come here only with a location
        // permission granted.
        mLoadingDialog.show(getAttachedActivity().getSupportFragmentManager(), null);

        //------------------------------------------------------------------------------------------
        // 위치 정보 요청
        //------------------------------------------------------------------------------------------
        // 권한 확인: either permission will do, as in doAround (approximate location alone is enough)
        if (ActivityCompat.checkSelfPermission(getAttachedActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getAttachedActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            // 위치 정보를 빨리 가져와야 하기 때문에 두가지를 동시에 등록
            Location gpsLocation = mLocationMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location networkLocation = mLocationMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // 둘 중 하나가 있으면 바로 처리
            if (gpsLocation != null)
            {
                // GPS is preferred when both caches hold a fix. A cached fix clears mIsCalculate
                // inside onLocationChanged, so the live registration below is skipped.
                onLocationChanged(gpsLocation);
            }
            else if (networkLocation != null)
            {
                onLocationChanged(networkLocation);
            }

            // Without a cached fix the lookup waits for a live one. Zero time and zero distance ask
            // for every fix. Both providers share this listener, so the removeUpdates in
            // onLocationChanged stops both.
            if (mIsCalculate)
            {
                mLocationMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                mLocationMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            // Matches the request code passed to requestPermissions in doAround. When the user
            // denies both permissions, no lookup starts.
            case 2821:
            {
                // True when at least one of the two requested permissions was granted. For
                // example, {DENIED, GRANTED} means only approximate location was allowed.
                if (ArrayUtils.contains(grantResults, PackageManager.PERMISSION_GRANTED))
                {
                    requestLocation();
                }
                break;
            }
        }
    }

    /**
     * 음성 인식 기능 실행
     */
    private void startRecognitionActivity()
    {
        // Any failure to start is caught and ignored, for example when no activity handles speech
        // recognition. The button then does nothing.
        try
        {
            // Asks the system recognizer for a single free-form Korean result.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "정류장 음성 검색");
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR");
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            startActivityForResult(intent, 17);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * 초기화
     */
    protected void initStatus()
    {

        // The body runs at most once per instance. mIsFresh is cleared only after the isAdded
        // check passes, so a call made before the fragment is added can run fully later.
        if (!mIsFresh)
        {
            return;
        }

        //------------------------------------------------------------------------------------------
        // 이 프래그먼트가 추가된 상태인지 아닌지에 따라 처리
        //------------------------------------------------------------------------------------------
        if (!isAdded())
        {
            return;
        }

        // 이전 타입에 따라 처리
        if (mCurrentState == BUSSTOP_MODE_SEARCH)
        {
            // Replays the restored mode. For example, a screen saved in around mode asks for a
            // location again and does not show old results.
            doSearch(getSearchKeyWord());
        }
        else if (mCurrentState == BUSSTOP_MODE_AROUND)
        {
            // As a tap on the around button does, so the first fix starts the lookup.
            mIsCalculate = true;
            doAround();
        }

        // 첫화면이 지났음을 처리함
        mIsFresh = false;
    }

    //----------------------------------------------------------------------------------------------
    // 외부로 공개할 함수들
    //----------------------------------------------------------------------------------------------

    /**
     * 경유 검색에서 넘어온 것인지 확인
     *
     * @return
     */
    protected boolean isTransSearch()
    {
        return mIsTransSearch;
    }

    /**
     * 경유검색으로 넘어온 키워드
     *
     * @return
     */
    protected String getTransSearchKeyword()
    {
        // This field is set only from the arguments or the saved state; typing in the search field
        // does not change it.
        return mKeyWord;
    }

    /**
     * 텍스트 검색
     *
     * @param keyword
     */
    protected void doSearch(String keyword)
    {
        // The search list is notified right after onSearch returns, so whatever data the subclass
        // has placed in the adapter by then is shown. The call also forces the search layout and
        // the search mode.
        onSearch(keyword);
        mAdapterSearch.notifyDataSetChanged();
        mAdapterSearch.notifyDataSetInvalidated();
        getView(SearchBusStopViews.LayoutAround, View.class).setVisibility(View.GONE);
        getView(SearchBusStopViews.LayoutSearch, View.class).setVisibility(View.VISIBLE);
        mCurrentState = BUSSTOP_MODE_SEARCH;
    }

    /**
     * 주변 검색
     */
    protected void doAround()
    {
        //------------------------------------------------------------------------------------------
        // 권한 여부 확인
        //------------------------------------------------------------------------------------------
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {

            //--------------------------------------------------------------------------------------
            // 권한을 요청해야 하는 경우
            //--------------------------------------------------------------------------------------
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2821);
        }
        else
        {
            //--------------------------------------------------------------------------------------
            // 권한이 있는 경우
            //--------------------------------------------------------------------------------------
            requestLocation();
        }
    }

    /**
     * 키보드를 숨긴다.
     */
    protected void hideKeyBoard()
    {
        ViewUtil.hideKeyBoard(getAttachedActivity(), getView(SearchBusStopViews.EditSearch, EditText.class));
    }

    /**
     * 검색창 정보를 받아준다.
     *
     * @return
     */
    protected String getSearchKeyWord()
    {
        EditText editSearch = getView(SearchBusStopViews.EditSearch, EditText.class);
        // Guards against getView returning null; callers then get an empty keyword.
        if (editSearch == null)
        {
            return "";
        }
        return editSearch.getText().toString();
    }

    /**
     * 검색창 정보를 넣어준다.
     *
     * @param keyWord
     */
    protected void setSearchKeyWord(String keyWord)
    {
        // Setting the text fires the text watcher, so this call also runs doSearch with the new
        // keyword.
        Log.i("jjbus", "setSearchKeyWord : " + keyWord);
        getView(SearchBusStopViews.EditSearch, EditText.class).setText(keyWord);
    }

    /**
     * 초성검색을 만들어준다.
     *
     * @param keyword
     * @return
     */
    public String generateInitialSound(String keyword)
    {
        // Builds one output character per input character. For example, "서울a" gives "ㅅㅇa": '서'
        // maps to ㅅ, '울' to ㅇ, and 'a' is kept as it is.
        StringBuilder sb = new StringBuilder();

        for (char ch : keyword.toCharArray())
        {
            // getInitialSound returns null for characters outside the Hangul syllables; those
            // characters are kept as they are.
            String sound = getInitialSound(ch);
            sb.append(sound != null ? sound : String.valueOf(ch));
        }

        return sb.toString();
    }

    /**
     * 한글을 받아서 초성을 반환해준다.
     *
     * @param c
     * @return
     */
    protected String getInitialSound(char c)
    {
        // 한글 유니코드 시작값(가)
        // 0xAC00
        int base = 44032;
        int chosung;

        // 초성 하나당 중성(21) * 종성(28) 글자
        chosung = (c - base) / (21 * 28);
        // Integer division by 588 drops the vowel and the final consonant. For example, '서' is
        // 0xC11C = 49436, 49436 - 44032 = 5404, 5404 / 588 = 9, which gives ㅅ.
        switch (chosung)
        {
            // Double initials fold onto their plain consonant. Index 1 (ㄲ) returns ㄱ, and indexes
            // 4, 8, 10 and 13 (ㄸ, ㅃ, ㅆ, ㅉ) do the same.
            case 0:
            case 1:
                return "ㄱ";
            case 2:
                return "ㄴ";
            case 3:
            case 4:
                return "ㄷ";
            case 5:
                return "ㄹ";
            case 6:
                return "ㅁ";
            case 7:
            case 8:
                return "ㅂ";
            case 9:
            case 10:
                return "ㅅ";
            case 11:
                return "ㅇ";
            case 12:
            case 13:
                return "ㅈ";
            case 14:
                return "ㅊ";
            case 15:
                return "ㅋ";
            case 16:
                return "ㅌ";
            case 17:
                return "ㅍ";
            case 18:
                return "ㅎ";
        }

        // Any quotient outside 0 to 18 ends here. For example, 'a' (97) gives (97 - 44032) / 588 =
        // -74.
        return null;
    }

    //----------------------------------------------------------------------------------------------
    // 콜백
    //----------------------------------------------------------------------------------------------

    /**
     * 데이터 베이스 초기화
     */
    protected abstract void onInitDataBase();

    /**
     * 검색 리스트 어댑터 생성
     *
     * @return
     */
    protected abstract ArrayAdapter getSearchAdapter();

    /**
     * 검색 리스트 아이템 클릭
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    protected abstract void onSearchListItemClick(AdapterView<?> adapterView, View view, int i, long l);

    /**
     * 주변 결과 표시 어댑터 생성
     *
     * @return
     */
    protected abstract ArrayAdapter getAroundAdapter();

    /**
     * 주변 정류장 리스트 아이템 클릭 처리
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    protected abstract void onAroundListItemClick(AdapterView<?> adapterView, View view, int i, long l);

    /**
     * 주변 지도 버튼 클릭
     */
    protected abstract void onAroundMapButtonClick();

    /**
     * 검색 기능 수행
     *
     * @param keyword
     */
    protected abstract void onSearch(String keyword);

    /**
     * 주변 기능 수행
     *
     * @param longitude
     * @param latitude
     */
    protected abstract void onAround(double longitude, double latitude);

    //----------------------------------------------------------------------------------------------
    // 리스너
    //----------------------------------------------------------------------------------------------

    /**
     * 주변 정류장 조회 작업
     */
    public class GetAroundBusStopTask extends AsyncTask<Void, Void, Void>
    {

        /**
         * Runs on a background thread, so onAround must not touch views. It reads mLonPoint and
         * mLatPoint and mIsCalculate, which are all set before execute; mIsCalculate is false then.
         */
        @Override
        protected Void doInBackground(Void... voids)
        {

            if (!mIsCalculate)
            {
                onAround(mLonPoint, mLatPoint);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Back on the main thread, so appendAround may update views. It runs even when
            // onAround was skipped.
            appendAround();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 17 && resultCode == Activity.RESULT_OK)
        {
            // If data or its result list is null, the exception is raised inside the try and
            // dropped without a message.
            try
            {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (results.size() > 0)
                {
                    String keyword = results.get(0).toString();
                    // Spaces are removed and letters are upper-cased; for example, "city hall 1"
                    // becomes "CITYHALL1".
                    keyword = keyword.replace(" ", "").toUpperCase();
                    getView(SearchBusStopViews.EditSearch, EditText.class).setText(keyword);
                    // setText has already run a search through the text watcher; this call
                    // searches again with the same text.
                    doSearch(getSearchKeyWord());
                }
            }
            catch (Exception ex)
            {
            }
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Every fix is stored, even one that arrives while no lookup is pending.
        mMyLocation = location;

        if (mMyLocation != null)
        {
            // Without a pending request, the fix starts nothing.
            if (!mIsCalculate)
            {
                return;
            }

            //위도
            mLatPoint = mMyLocation.getLatitude();

            //경도
            mLonPoint = mMyLocation.getLongitude();
            // Cleared before the task starts: later fixes start no other lookup. Listening stops
            // after the first fix that starts a lookup, so later fixes do not queue more tasks.
            mIsCalculate = false;
            new GetAroundBusStopTask().execute();
            mLocationMgr.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy()
    {
        // A lookup still waiting for a fix stops listening with the screen.
        mLocationMgr.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {
        // Fires for whichever provider was enabled, the network provider included, while this
        // listener is registered.
        ToastUtil.show(getAttachedActivity(), "GPS 정보 수집 시작");
    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    //----------------------------------------------------------------------------------------------
    // UI 관련 부분
    //----------------------------------------------------------------------------------------------

    /**
     * 뷰 클래스
     */
    protected enum SearchBusStopViews implements IViewClass
    {
        /**
         * The ids match the ones tagged in onCreateView; each class records the widget type
         * expected for that view.
         */
        LayoutTopBar(R.id.search_busstop_layout_topbar, LinearLayout.class),
        LayoutSearch(R.id.search_busstop_layout_listview_search, LinearLayout.class),
        LayoutAround(R.id.search_busstop_layout_listview_around, LinearLayout.class),
        ListViewSearch(R.id.search_busstop_listview_search, ListView.class),
        ListViewAround(R.id.search_busstop_listview_around, ListView.class),
        BtnVoice(R.id.search_busstop_btn_voice, Button.class),
        BtnAround(R.id.search_busstop_btn_around, Button.class),
        BtnMap(R.id.search_busstop_btn_around_map, Button.class),
        EmptySearch(R.id.search_busstop_empty_message_search, TextView.class),
        EmptyAround(R.id.search_busstop_empty_message_around, TextView.class),
        EditSearch(R.id.search_busstop_edit_search, EditText.class);

        private int id;
        private Class type;

        private SearchBusStopViews(int id, Class type)
        {
            this.id = id;
            this.type = type;
        }

        @Override
        public Class getType()
        {
            return this.type;
        }

        @Override
        public int getId()
        {
            return this.id;
        }
    }
}
