/*
 * Lists stored payment records from the host activity's SQLite-backed SDK in a table, filtered by
 * period, payment type, terminal ID and device type, and reports the selected record to a
 * registered listener. onAttach caches the host, and onCreateView inflates the layout. init then
 * wires two spinners, two date labels and a search button, and posts the first load. Spinner picks
 * and date picks only change the shared fields mPeriod, mPayType, mFromDate and mToDate, and
 * addTradeData reads them to query, sort and draw rows. After each draw the first row is
 * highlighted and announced, and later taps announce the tapped row.
 */
package com.braveto.androidpos.ui.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.TermIDSelectDialog;
import com.braveto.androidpos.sdk.KByteArray;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The suppressions cover the raw Comparator used for sorting and the generic ArrayList array
 * created in addTradeData.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TradeIncludeFragment extends Fragment {
    private static final String TAG = "TradeIncludeFragment";
    // Static, so one listener is shared by every instance of this fragment. setListener and
    // includeListener overwrite it. Both the automatic first-row selection and row taps report
    // through it, and each skips the call when it is null.
    public static TradeIncludeListener m_listener;
    // region Field
    View m_view;
    // Terminal-picker dialog, created anew on each search when a multi-store preference is set.
    TermIDSelectDialog mTidDialog;
    // Period mode: 0 queries all records with no date bounds, 1 and 2 set the from date to today
    // or to the first of the month, and 3 marks a date picked by hand. Only 0 changes the query
    // shape in addTradeData.
    int mPeriod = 1;
    // Pay-type spinner position from 0 to 6. addTradeData maps each position to a trade-type
    // filter and shows the no-data toast for any other value.
    int mPayType = 0;
    // Start and end of the search range as six-digit yyMMdd strings. setTextViewDate compares them
    // as integers, so both must stay numeric and the same width.
    String mFromDate = "";
    String mToDate = "";
    // Host activity, set in onAttach and cleared in onDetach. While it is null, handlers return
    // early and text and toast updates are dropped.
    Main2Activity main2Activity;
    private TableLayout mTableLayout;
    // Time of the last accepted search tap, in elapsedRealtime milliseconds, used for the 500 ms
    // debounce.
    private long mLastClickTime = 0;

    // Last date header emitted while drawing. parsingDateTitle returns empty when a row's header
    // equals it, so one header is drawn per run of equal dates.
    private String dateTitle = "";

    // endregion
    Spinner mSpinner_Date_Type;
    Spinner mSpinner_Pay_Type;
    TextView mTvwFromDate;
    TextView mTvwToDate;
    Button mBtnSearch;

    // Same as setListener: it stores into the shared static field.
    public void includeListener(TradeIncludeListener listener) {
        setListener(listener);
    }

    // region Overrides

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m_view = inflater.inflate(R.layout.fragment_trade_include, container, false);
        // Runs only after inflation, because every control lookup goes through m_view.
        init();
        return m_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is a different activity type. The rest of
        // the class depends on this reference for the SDK, for preferences and for posting to the
        // UI thread.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        // The reset runs while the view fields still exist. main2Activity is nulled last, so any
        // callback that fires afterwards sees no host and returns.
        clear();
        super.onDetach();
        main2Activity = null;
    }

    // endregion Overrides

    // region Methods

    private void clear() {
        // Restores the defaults so the next view starts at period 1 (today) and pay type 0.
        mPeriod = 1;
        mPayType = 0;
        mTableLayout.removeAllViews();
    }

    private void init() {
        // The host is handed to Setting only when attached, before any preference read below.
        if (main2Activity != null) {
            Setting.setTopContext(main2Activity);
        }

        mTableLayout = (TableLayout) m_view.findViewById(R.id.trade_tbl_layout);
        // SetDateButtonGroup already calls SetCalender with mPeriod. The explicit SetCalender(1)
        // afterwards forces the range back to today whatever mPeriod held.
        SetDateButtonGroup();
        SetCalender(1);
        SetPayTypeButtonGroup();
        // This only wires the search button; the first load is the posted runnable below.
        getDbSearch();
        // Posting to the main looper defers the first load until after onCreateView has returned
        // the view, so the table and date labels exist when it runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (main2Activity == null) {
                        addTradeData(getTid());
                    } else {
                        // With a multi-store preference set (the key depends on device type), the
                        // first load uses an empty terminal ID, the same value the dialog's
                        // all-terminals choice passes. Otherwise it is limited to this device's
                        // own ID.
                        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                            if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                                addTradeData("");
                            } else {
                                addTradeData(getTid());
                            }
                        } else {
                            if (!Setting.getPreference(main2Activity, "MULTI_STORE").equals("")) {
                                addTradeData("");
                            } else {
                                addTradeData(getTid());
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any failure during the first load is only logged, and the table stays empty.
                    Log.d(TAG, ex.toString());
                }

            }
        });
    }

    // Builds the time-column text. Null becomes empty, and strings shorter than 10 come back
    // unchanged. A longer string has its first 10 characters dropped once it exceeds 12. The
    // character pairs 0-1, 2-3, 4-5, 6-7 and 8-9 are then joined in that order, with a fixed
    // separator byte between each pair.
    private String parsingDate(String date) {
        if (date == null) {
            return "";
        }

        if (date.length() < 10) {
            return date;
        }

        if (date.length() > 12) {
            date = date.substring(10);
        }

        String month = date.substring(0, 2);
        String day = date.substring(2, 4);
        String hour = date.substring(6, 8);
        String minute = date.substring(8, 10);

        // KByteArray collects the text pieces and the single separator bytes. value() yields the
        // bytes that are then decoded with the platform default charset.
        KByteArray resultByteArray = new KByteArray();

        resultByteArray.Add(month);
        resultByteArray.Add(Byte.parseByte("47"));

        resultByteArray.Add(day);

        resultByteArray.Add(Byte.parseByte("47"));
        resultByteArray.Add(date.substring(4, 6));

        resultByteArray.Add(Byte.parseByte("32"));
        resultByteArray.Add(hour);

        resultByteArray.Add(Byte.parseByte("58"));
        resultByteArray.Add(minute);

        try {
            // If the conversion throws, date keeps the trimmed input and that is returned as is.
            date = new String(resultByteArray.value());
        } catch (Exception ex) {
            Log.d(TAG, "String fail");
        }

        return date;
    }

    // Like parsingDate, but keeps only the first three character pairs and uses them as a group
    // header. It returns empty when the header equals the previous row's; otherwise it stores the
    // header in dateTitle, so callers must reset dateTitle before each redraw. There is no
    // short-string guard, so the input needs at least six characters after trimming.
    private String parsingDateTitle(String date) {
        if (date == null) {
            return "";
        }

        if (date.length() > 12) {
            date = date.substring(10);
        }

        String month = date.substring(0, 2);
        String day = date.substring(2, 4);

        KByteArray resultByteArray = new KByteArray();
        resultByteArray.Add(month);
        resultByteArray.Add(Byte.parseByte("47"));
        resultByteArray.Add(day);
        resultByteArray.Add(Byte.parseByte("47"));
        resultByteArray.Add(date.substring(4, 6));

        try {
            date = new String(resultByteArray.value());
        } catch (Exception ex) {
            Log.d(TAG, "String fail");
        }

        // Rows arrive sorted by AuDate, so equal headers are adjacent and this comparison yields
        // one header per group.
        if (dateTitle.equals(date)) {
            return "";
        } else {
            dateTitle = date;
            return date;
        }
    }

    //조회 기간에 따른 날짜를 표시하기 위한 콤보박스 날짜 선택

    private void SetDateButtonGroup() {
        // The listener is attached before setSelection below, so a selection event from that call
        // goes through the same handler.
        mSpinner_Date_Type = (Spinner) m_view.findViewById(R.id.trade_spinner_date_type);

        //콤보박스 선택 리스너
        mSpinner_Date_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // view is null when no item view exists. Otherwise the selected item's text is
                // restyled to the medium appearance.
                if (view != null) {
                    ((TextView) parent.getChildAt(0)).setTextAppearance(android.R.style.TextAppearance_Medium);
                }


                // Without a host the pick is ignored and mPeriod stays unchanged.
                if (main2Activity == null) {
                    return;
                }

                // The spinner position doubles as the period code, so its entries must be ordered
                // all-time, today, this month.
                mPeriod = position;

                //콤보박스에 있는 값을 선택했을 떄
                SetCalender(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //날짜 콤보박스 값 설정

        mSpinner_Date_Type.setSelection(mPeriod);

        // Only codes 0 to 2 are handled. Code 3 leaves the dates that SetCalender last wrote.
        switch (mPeriod) {
            case 0: // from the oldest trade
                SetCalender(0);
                break;
            case 1: // today
                SetCalender(1);
                break;

            case 2: // current month
                SetCalender(2);
                break;

        }
    }

    // Resets both bounds and both labels to today and replaces the click listeners on both date
    // labels. It then moves only the from date, for periods 0 and 2; period 1 and any other value
    // leave the whole range at today. Labels use yy.MM.dd and the fields use yyMMdd.
    private void SetCalender(int period) {
        mTvwFromDate = (TextView) m_view.findViewById(R.id.trade_tvw_startdate);
        mTvwToDate = (TextView) m_view.findViewById(R.id.trade_tvw_enddate);


        mFromDate = new SimpleDateFormat("yyMMdd").format(new Date());
        mToDate = mFromDate;
        //현재 날짜에 대한 표기
        String curDate = new SimpleDateFormat("yy.MM.dd").format(new Date());
        setTextDate(mTvwFromDate, curDate);
        setTextDate(mTvwToDate, curDate);

        mTvwFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's yy.MM.dd text is split on dots to preselect that day in the picker.
                // A label without two dots would throw here.
                String[] strDate = mTvwFromDate.getText().toString().split("\\.");
                String youn =  strDate[0];
                String month = strDate[1];
                String day = strDate[2];

                if (main2Activity == null) {
                    return;
                }

                DatePickerDialog dpd = new DatePickerDialog(main2Activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        setTextViewDate(mTvwFromDate, year, monthOfYear, dayOfMonth);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // The year gets a "20" prefix to become four digits, and the month becomes
                // zero-based as DatePickerDialog expects; for example, label month "01" becomes 0.
                dpd.updateDate(Integer.parseInt("20" + youn),Integer.parseInt(month) - 1, Integer.parseInt(day));
                dpd.show();
            }
        });

        mTvwToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main2Activity == null) {
                    return;
                }

                // Unlike the from picker, this one opens on today's date rather than on the
                // current label.
                new DatePickerDialog(main2Activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        setTextViewDate(mTvwToDate, year, monthOfYear, dayOfMonth);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Period 0 starts the range at the first six characters of the last element of the
        // unfiltered record list, read as yy, MM and dd. A null or empty list keeps today.
        if (period == 0) {
            ArrayList<sqliteDbSdk.DBTradeResult> trd = new ArrayList<>();
            if (main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData() != null) {
                if (main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData().size() >= 1) {
                    trd = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData();
                    String date = trd.get(trd.size() - 1).getAuDate().substring(0, 6);
                    String year = date.substring(0, 2);
                    String month = date.substring(2, 4);
                    String day = date.substring(4, 6);
                    String fmtStrDate = new String(year + "." + month + "." + day);
                    mFromDate = new String(year + month + day);
                    setTextDate(mTvwFromDate, fmtStrDate);
                }
            }
        }
        // Period 2 starts at the first of the current month, and the end stays today.
        if (period == 2) {
            mFromDate = new SimpleDateFormat("yyMM").format(new Date()) + "01";
            String fmtStrDate = new SimpleDateFormat("yy.MM").format(new Date()) + ".01";
            setTextDate(mTvwFromDate, fmtStrDate);
        }
    }

    // Wires the pay-type spinner. A pick only updates mPayType; the table changes on the next
    // search.
    private void SetPayTypeButtonGroup() {
        mSpinner_Pay_Type = (Spinner) m_view.findViewById(R.id.trade_spinner_pay_type);


        mSpinner_Pay_Type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) {
                    ((TextView) parent.getChildAt(0)).setTextAppearance(android.R.style.TextAppearance_Medium);
                }

                // Without a host the pick is dropped.
                if (main2Activity == null) {
                    return;
                }

                mPayType = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //결제 타입 콤보박스 값 설정
        mSpinner_Pay_Type.setSelection(mPayType);
    }

    // Wires the search button, which reloads the table for the chosen terminal ID.
    private void getDbSearch() {
        mBtnSearch = (Button) m_view.findViewById(R.id.trade_btn_search);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps within 500 ms of the last accepted one are ignored. elapsedRealtime is
                // monotonic, so wall-clock changes do not affect the gap.
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (main2Activity == null) {
                    addTradeData(getTid());
                } else {
                    // CAT devices read the CAT_MULTI_STORE key and others read MULTI_STORE. A
                    // non-empty value opens a picker dialog that chooses which terminal to load.
                    if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                        if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                            mTidDialog = new TermIDSelectDialog(main2Activity, true, new TermIDSelectDialog.DialogBoxListener() {
                                @Override
                                public void onClickCancel(String cancelMsg) {
                                    // Cancelling only shows the dialog's message; the table keeps
                                    // its current rows.
                                    ShowToastBox(cancelMsg);
                                }

                                @Override
                                public void onClickConfirm(String tID, String tName, String tAddr, String tNo, String tTel, String tOwner) {
                                    // Spaces are stripped from the chosen terminal ID before it is
                                    // used as a filter.
                                    addTradeData(tID.replace(" ", ""));
                                }

                                @Override
                                public void onClickAll() {
                                    // The all-terminals choice passes an empty terminal ID.
                                    addTradeData("");
                                }
                            });
                            mTidDialog.show();
                        } else {
                            // Single-store devices load their own stored terminal ID directly.
                            addTradeData(getTid());
                        }
                    } else {
                        if (!Setting.getPreference(main2Activity, "MULTI_STORE").equals("")) {
                            mTidDialog = new TermIDSelectDialog(main2Activity, true, new TermIDSelectDialog.DialogBoxListener() {
                                @Override
                                public void onClickCancel(String cancelMsg) {
                                    ShowToastBox(cancelMsg);
                                }

                                @Override
                                public void onClickConfirm(String tID, String tName, String tAddr, String tNo, String tTel, String tOwner) {
                                    addTradeData(tID.replace(" ", ""));
                                }

                                @Override
                                public void onClickAll() {
                                    addTradeData("");
                                }
                            });
                            mTidDialog.show();
                        } else {
                            addTradeData(getTid());
                        }
                    }
                }
            }
        });
    }

    // Sets label text on the UI thread through the host. With no host or no label, nothing
    // changes.
    private void setTextDate(TextView tvw, String _msg) {
        if (tvw == null)
            return;

        try {
            if (main2Activity != null) {
                // runOnUiThread runs the update at once when already on the UI thread, and queues
                // it otherwise.
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvw.setText(_msg);
                    }
                });
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.toString());
        }
    }

    // Turns a DatePicker result into yyMMdd, checks it against the other bound and, if valid,
    // stores it and shows it as yy.MM.dd. mPeriod becomes 3 before the check, even when the pick
    // is rejected, so later searches use the from and to bounds.
    private void setTextViewDate(TextView tvw, int year, int monthOfYear, int dayOfMonth) {
        String fmtStrDate = "";


        //달력에서 직접 선택한 기간
        mPeriod = 3;

        String strYear = String.valueOf(year);
        // Keeps the last two digits of the four-digit year.
        strYear = strYear.substring(2, 4);

        // DatePicker months are zero-based, so one is added before zero-padding; for example,
        // month index 0 becomes "01" and day 5 becomes "05".
        int iMonth = monthOfYear + 1;
        String strMonth = null;
        if (iMonth < 10) {
            strMonth = ("0" + String.valueOf(iMonth));
        } else {
            strMonth = String.valueOf(iMonth);
        }

        String strDay = null;
        if (dayOfMonth < 10) {
            strDay = ("0" + String.valueOf(dayOfMonth));
        } else {
            strDay = String.valueOf(dayOfMonth);
        }

        String date = strYear + strMonth + strDay;
        if (tvw == mTvwFromDate) {
            // Six-digit yyMMdd values of equal width compare in date order as integers. A from
            // date later than the current end is rejected with a toast, leaving both the field and
            // the label unchanged.
            if (Integer.parseInt(date) > Integer.parseInt(mToDate)) {
                ShowToastBox("조회 시작일이 완료일보다 빠를 수 없습니다");
                return;
            } else {
                mFromDate = new String(strYear + strMonth + strDay);
            }
        } else {
            // Likewise, an end date earlier than the current start is rejected.
            if (Integer.parseInt(date) < Integer.parseInt(mFromDate)) {
                ShowToastBox("조회 완료일이 시작일보다 빠를 수 없습니다");
                return;
            } else {
                mToDate = new String(strYear + strMonth + strDay);
            }
        }
        fmtStrDate = new String(strYear + "." + strMonth + "." + strDay);

        setTextDate(tvw, fmtStrDate);
    }

    // Clears the table and queries records for terminal _tid using mPayType and mPeriod, sorting
    // them newest AuDate first. It then draws a header row per date group and, per record, a
    // four-column row plus a dashed separator, and finally selects the first row. An empty _tid is
    // passed to the SDK as is.
    private void addTradeData(final String _tid) {
        mTableLayout = (TableLayout) m_view.findViewById(R.id.trade_tbl_layout);
        mTableLayout.removeAllViews();

        // A one-element array lets the anonymous runnables replace the list while the captured
        // variable stays final.
        ArrayList<sqliteDbSdk.DBTradeResult>[] tradedata = new ArrayList[1];
        tradedata[0] = new ArrayList<>();

        // Reset so that the first drawn record always gets a header.
        dateTitle = "";
        try {
            if (main2Activity != null) {
                // Nothing loads when detached. When this is called on the UI thread, runOnUiThread
                // calls the runnable directly, so its exceptions reach the catch below.
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Position 0 passes an empty type and positions 1 to 6 pass a fixed
                        // trade-type name. Period 0 drops the date bounds; any other period passes
                        // mFromDate and mToDate.
                        switch (mPayType) {
                            case 0:
                                if (mPeriod == 0) {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid);
                                } else {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "", mFromDate, mToDate);
                                }
                                break;
                            case 1:
                                if (mPeriod == 0) {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "신용");
                                } else {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "신용", mFromDate, mToDate);
                                }
                                break;
                            case 2:
                                if (mPeriod == 0) {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "현금");
                                } else {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "현금", mFromDate, mToDate);
                                }
                                break;
                            case 3:
                                if (mPeriod == 0) {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "간편결제");
                                } else {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "간편결제", mFromDate, mToDate);
                                }
                                break;
                            case 4:
                                if (mPeriod == 0) {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "현금IC(CAT)");
                                } else {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "현금IC(CAT)", mFromDate, mToDate);
                                }
                                break;
                            case 5:
                                if (mPeriod == 0) {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "포인트");
                                } else {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "포인트", mFromDate, mToDate);
                                }
                                break;
                            case 6:
                                if (mPeriod == 0) {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "멤버십");
                                } else {
                                    tradedata[0] = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid, "멤버십", mFromDate, mToDate);
                                }
                                break;
                            default:
                                ShowToastBox("해당 데이터가 없습니다");
                                return;
                        }

                        // A null or empty result ends the load with a toast and leaves the table
                        // empty.
                        if (tradedata == null || tradedata.length < 1 || tradedata[0] == null || tradedata[0].size() < 1) {
                            ShowToastBox("해당 데이터가 없습니다");
                            return;
                        }

                        //그리드 날짜기준 내림차순
                        Collections.sort(tradedata[0], new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {

                                // Comparing o2 to o1 reverses the natural order, so AuDate strings
                                // sort descending.
                                return ((sqliteDbSdk.DBTradeResult) o2).getAuDate().compareTo(((sqliteDbSdk.DBTradeResult) o1).getAuDate());

                            }
                        });

                        // Collects data rows only, so a tap can reset all of them to white without
                        // touching the header or separator rows.
                        ArrayList<TableRow> _defaultTR = new ArrayList<>();
                        if (main2Activity == null) {
                            return;
                        }

                        // The enclosing runnable already runs on the UI thread, so this one runs
                        // inline.
                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < tradedata[0].size(); i++) {
                                    String strTrd = tradedata[0].get(i).getTrade();
                                    //CAT 단말이면 CAT 거래만, 아니면 CAT 외 거래만 표시

                                    if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                        // CAT devices show only trades whose name contains
                                        // "(CAT)", and other devices show only the rest. This
                                        // filter can hide every record and leave no row to select.
                                        if (strTrd.contains("(CAT)") == false) {
                                            continue;
                                        }
                                    } else {
                                        if (strTrd.contains("(CAT)") == true) {
                                            continue;
                                        }
                                    }

                                    // Non-empty only when the date group changes, which triggers a
                                    // 50 dp header row.
                                    final String dTitle = parsingDateTitle(tradedata[0].get(i).getAuDate());
                                    //날짜 변경 시 그리드 상단 타이틀 삽입
                                    if (dTitle.equals("") == false) {
                                        TableRow tr11 = new TableRow(main2Activity);
                                        TableLayout.LayoutParams lp11 = null;
                                        lp11 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                                        tr11.setLayoutParams(lp11);
                                        TextView txtTitleCol = new TextView(main2Activity);
                                        txtTitleCol.setText("  " + dTitle);
                                        txtTitleCol.setBackgroundResource(R.color.layout_bg_green);
                                        txtTitleCol.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Large);
                                        TableRow.LayoutParams lpTrCol = new TableRow.LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
                                        txtTitleCol.setLayoutParams(lpTrCol);
                                        txtTitleCol.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                                        tr11.addView(txtTitleCol);
                                        mTableLayout.addView(tr11);
                                    }
                                    //승인시간, 금액, 작업구분분류 추가
                                    TableRow tr = new TableRow(main2Activity);
                                    float fWeight = 0f;
                                    TableLayout.LayoutParams lp = null;
                                    lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                                    tr.setLayoutParams(lp);
                                    // The row ID is the record ID, which the click handler and
                                    // SetDefaultData use to find the trade name again.
                                    tr.setId(tradedata[0].get(i).getid());
                                    // Four columns are built: time, total amount, trade name plus
                                    // cash target, and approved or refunded status.
                                    for (int k = 1; k <= 4; k++) {
                                        TextView txtCol = new TextView(main2Activity);
                                        switch (k) {
                                            case 1:
                                                txtCol.setText(parsingDate(tradedata[0].get(i).getAuDate()));
                                                // Columns have width 0 and share the row by weights
                                                // 3, 2.5, 1.5 and 1. Out of a total of 8, the time
                                                // column gets 3/8 of the width and the status column
                                                // 1/8.
                                                fWeight = 3f;
                                                break;
                                            case 2:
                                                // Amount plus tax plus service charge, with txf also
                                                // added for CAT trades; for example, 1000, 100 and 0
                                                // display as 1100 formatted by PrintMoney. A
                                                // non-numeric field throws NumberFormatException and
                                                // stops the draw.
                                                int amount = Integer.parseInt(tradedata[0].get(i).getMoney()) + Integer.parseInt(tradedata[0].get(i).getTax()) + Integer.parseInt(tradedata[0].get(i).getSvc());
                                                if (strTrd.contains("(CAT)")) {
                                                    amount += Integer.parseInt(tradedata[0].get(i).getTxf());
                                                }
                                                txtCol.setText(Utils.PrintMoney(String.valueOf(amount)));
                                                fWeight = 2.5f;
                                                break;
                                            case 3:
                                                // The cash target is appended only when it is
                                                // non-blank.
                                                if (tradedata[0].get(i).getCashTarget() == null || tradedata[0].get(i).getCashTarget().isBlank() || tradedata[0].get(i).getCashTarget().isEmpty() || tradedata[0].get(i).getCashTarget().equals("")) {
                                                    txtCol.setText(tradedata[0].get(i).getTrade());
                                                } else {
                                                    txtCol.setText(tradedata[0].get(i).getTrade() + tradedata[0].get(i).getCashTarget());
                                                }
                                                fWeight = 1.5f;
                                                break;
                                            case 4:
                                                // A cancel value of "0" marks an approval. Any other
                                                // value shows the refund label, which is colored
                                                // below.
                                                if (tradedata[0].get(i).getCancel().equals("0")) {
                                                    txtCol.setText("승인");
                                                } else {
                                                    txtCol.setText("환불");
                                                }
                                                fWeight = 1f;
                                                break;

                                        }

                                        txtCol.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);

                                        //"환불" 문자 빨간색으로 표시
                                        if (txtCol.getText().toString().equals("환불")) {
                                            txtCol.setTextColor(Color.parseColor("#E95117"));
                                        }

                                        tr.setId(tradedata[0].get(i).getid());
                                        // Every column is 50 dp high.
                                        TableRow.LayoutParams lpTrCol = new TableRow.LayoutParams(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()), fWeight);
                                        txtCol.setLayoutParams(lpTrCol);
                                        int nGravity = Gravity.CENTER;
                                        switch (k) {
                                            case 1:
                                                nGravity = Gravity.CENTER;
                                                break;
                                            case 2:
                                                // The amount column is right-aligned, and the others
                                                // are centered.
                                                nGravity = Gravity.RIGHT;
                                                break;
                                            case 3:
                                                nGravity = Gravity.CENTER;
                                                break;
                                            case 4:
                                                nGravity = Gravity.CENTER;
                                                break;
                                        }
                                        txtCol.setGravity(nGravity);
                                        tr.addView(txtCol);
                                        // Set on each column pass; the last listener assigned is
                                        // the one kept.
                                        tr.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {


                                                if (view == null) {
                                                    return;
                                                }

                                                Log.d(TAG, String.valueOf(view.getId()));
                                                // Clears the highlight from all data rows, then
                                                // highlights the tapped one.
                                                for (TableRow row : _defaultTR) {
                                                    row.setBackgroundResource(R.color.white);
                                                }
                                                view.setBackgroundResource(R.color.layout_round_lite_blue);

                                                ArrayList<sqliteDbSdk.DBTradeResult> trd = new ArrayList<>();
                                                // Looks up the trade name in the unfiltered record
                                                // list by row ID. With no match the name stays
                                                // empty, and with several matches the last one wins.
                                                // Nothing is reported when that list is null or
                                                // empty.
                                                if (main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData() != null) {
                                                    if (main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData().size() >= 1) {
                                                        trd = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData();

                                                        String trdName = "";
                                                        for (int j = 0; j < trd.size(); j++) {
                                                            String _id = String.valueOf(view.getId());
                                                            String _Strid = String.valueOf(trd.get(j).getid());

                                                            if (_id.equals(_Strid)) {
                                                                trdName = trd.get(j).getTrade();
                                                            }
                                                        }
                                                        // fromClick true marks a user tap.
                                                        if (m_listener != null)
                                                            m_listener.onSearchComplete(trdName, view.getId(),true);
                                                    }
                                                }
                                            }
                                        });


                                    }

                                    // Separator row holding a 2 dp dashed line, added right after
                                    // its data row.
                                    TableRow tr1 = new TableRow(main2Activity);
                                    TableLayout.LayoutParams lp1 = null;
                                    lp1 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                                    tr1.setLayoutParams(lp1);
                                    View viewLine = new View(main2Activity);
                                    TableRow.LayoutParams lpView = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
                                    viewLine.setLayoutParams(lpView);
                                    viewLine.setBackground(AppCompatResources.getDrawable(main2Activity, R.drawable.dash_thin_line));
                                    tr1.addView(viewLine);

                                    mTableLayout.addView(tr);
                                    mTableLayout.addView(tr1);

                                    _defaultTR.add(tr);
                                }
                                // Auto-selects the first drawn row. When the device filter dropped
                                // every record, nothing is selected and no toast appears.
                                if (!_defaultTR.isEmpty()) {
                                    SetDefaultData(_defaultTR.get(0));
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception ex) {
            // Exceptions are only logged; rows already added stay on screen.
            Log.d(TAG, ex.toString());
        }
    }

    // Highlights the given row and reports it with fromClick false, using the same ID lookup as a
    // tap. It does not clear other rows, so it relies on being called right after a redraw. With a
    // null or empty record list nothing happens.
    private void SetDefaultData(TableRow _table) {
        ArrayList<sqliteDbSdk.DBTradeResult> trd = new ArrayList<>();
        if (main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData() != null) {
            if (main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData().size() >= 1) {
                trd = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData();

                String trdName = "";
                for (int i = 0; i < trd.size(); i++) {
                    String _id = String.valueOf(_table.getId());
                    String _Strid = String.valueOf(trd.get(i).getid());

                    if (_id.equals(_Strid)) {
                        trdName = trd.get(i).getTrade();
                    }
                }

                _table.setBackgroundResource(R.color.layout_round_lite_blue);
                if (m_listener != null)
                    m_listener.onSearchComplete(trdName, _table.getId(),false);
            }
        }

    }

    // Returns this device's terminal ID, from CAT_TID on CAT devices and from TID otherwise, or
    // empty when detached.
    private String getTid() {
        String tid = "";

        if (main2Activity == null) {
            return tid;
        }

        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            tid = Setting.getPreference(main2Activity, "CAT_TID");
        } else {
            tid = Setting.getPreference(main2Activity, "TID");
        }

        return tid;
    }
    // endregion Methods

    // region Interface
    public interface TradeIncludeListener {
        /**
         * trdNo receives the record's trade name from getTrade, and id receives the row and record
         * ID. fromClick tells a tap apart from the automatic first-row selection.
         */
        void onSearchComplete(String trdNo, int id, boolean fromClick);
    }

    // Overwrites the single static listener, so the most recent caller wins for all instances.
    public void setListener(TradeIncludeListener listener) {
        m_listener = listener;
    }

    // endregion Interface

    private void ShowToastBox(String msg) {
        // The toast is shown on the UI thread, and dropped silently when detached.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() { Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT).show(); }
                });
            }
        }
        catch (Exception ex) { Log.d(TAG, ex.toString()); }
    }
}
