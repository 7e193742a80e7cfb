package com.braveto.androidpos.ui.home;

import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.sdk.CalendarInfo.ProductSales;
import com.braveto.androidpos.sdk.CalendarInfo.Sales;
import com.braveto.androidpos.sdk.ProgressBarDialog;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar screen: loads a month or a single day of trades and sums them into
 * the sales totals shown on the screen.
 */
public class CalendarFragment extends Fragment {

	/**
	 * This gives six digits, two each for year, month and day, the form the trade queries take as
	 * period bounds.
	 */
	SimpleDateFormat sdfcompare = new SimpleDateFormat("yyMMdd", Locale.getDefault());

	Main2Activity main2Activity;
	Sales mSalesClass;			// 총금액 관련 클래스
	ProductSales mProductSalesClass;		// 상품별 총 금액 관련 클래스


	ProgressBarDialog mProgressBar;


	Calendar mThisMonthCalendar;		// 현재 캔리더 설정용 변수
	Date selectedDate;

	Button mTxtTitleMonth;
	TextView calendar_grid_month_plus;
	TextView calendar_grid_month_minus;


    private void setCalendarTitle()
    {
		int year    = mThisMonthCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added for the title.
		int month   = mThisMonthCalendar.get(Calendar.MONTH) + 1;

		mTxtTitleMonth.setText(year+"년 "+month+"월");
    }

	// 현재 달력 월의 거래를 집계
	private void ReceiptList() {

		// This returns before the progress dialog is shown, so no dialog is left open when the SDK
		// is missing.
		if(main2Activity == null || main2Activity.mBravetoPosSdk == null)
		{
			return;
		}

		mProgressBar.setText("데이터 조회중");
		mProgressBar.show();

		Calendar firstCalendar = Calendar.getInstance();
		Calendar lastCalendar = Calendar.getInstance();

		//현재 달력의 년 월을 받아옴
		lastCalendar.setTime(mThisMonthCalendar.getTime());
		firstCalendar.setTime(mThisMonthCalendar.getTime());

		// The query covers the whole displayed month, from day 1 to its last day. getActualMaximum
		// gives 28 to 31, e.g. 30 for a 30-day month.
		firstCalendar.set(Calendar.DATE, 1);
		Date strsdate = firstCalendar.getTime();
		lastCalendar.set(Calendar.DAY_OF_MONTH, lastCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date strldate = lastCalendar.getTime();

		ArrayList<sqliteDbSdk.DBTradeResult> queryResults = new ArrayList<>();
		ArrayList<sqliteDbSdk.DBTradeResult> queryResults2 = new ArrayList<>();

		queryResults = this.main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListPeriod("",sdfcompare.format(strsdate),sdfcompare.format(strldate));
		queryResults2 = this.main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListOriAudateTimePeriod("", sdfcompare.format(strsdate), sdfcompare.format(strldate));

		// Both totals classes are reset first, because the two aggregation calls below add into
		// them. Without the reset, figures from the earlier month or day would carry over.
		mSalesClass.Clear();				        //총매출금액클래스 클리어
		mProductSalesClass.Clear();

		// Both result sets feed the same totals, and the month labels are set only after both have
		// been added.
		getAvarageValueCalendar(queryResults);
		getAvarageValueOriAudateTimeCalendar(queryResults2);

		calendar_grid_month_plus.setText("월 매출금액 : " + Utils.PrintMoney(String.valueOf(mSalesClass.getpayAmount())) + "원");
		calendar_grid_month_minus.setText("월 환불금액 : - " + Utils.PrintMoney(String.valueOf(mSalesClass.getrefundAmount())) + "원");

	}

	// 선택한 날짜의 거래를 집계
	private void ReceiptListToDay()
	{
		mProgressBar.setText("데이터 조회중");
		mProgressBar.show();

		Calendar firstCalendar = Calendar.getInstance();
		Calendar lastCalendar = Calendar.getInstance();

		//현재 달력의 년 월을 받아옴
		lastCalendar.setTime(mThisMonthCalendar.getTime());
		firstCalendar.setTime(mThisMonthCalendar.getTime());

		firstCalendar.set(Calendar.DATE, 1);
		Date strsdate = firstCalendar.getTime();
		lastCalendar.set(Calendar.DAY_OF_MONTH, lastCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date strldate = lastCalendar.getTime();

		ArrayList<sqliteDbSdk.DBTradeResult> queryResults = new ArrayList<>();
		ArrayList<sqliteDbSdk.DBTradeResult> queryResults2 = new ArrayList<>();

		// Start and end are the same selected day, so only that day's trades are summed.
		queryResults = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListPeriod("", sdfcompare.format(selectedDate), sdfcompare.format(selectedDate));
		queryResults2 = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListOriAudateTimePeriod("", sdfcompare.format(selectedDate), sdfcompare.format(selectedDate));

		mSalesClass.Clear();                            //총매출금액클래스 클리어
		mProductSalesClass.Clear();

		getAvarageValueCalendar(queryResults);
		getAvarageValueOriAudateTimeCalendar(queryResults2);
	}

	// 거래 내역을 결제/취소별, 거래 종류별로 합산 (CAT 거래는 CAT 장치일 때만, 그 외는 CAT 장치가 아닐 때만 집계)
	private void getAvarageValueCalendar(ArrayList<sqliteDbSdk.DBTradeResult> _data) {

		// This is called before the empty check, so an empty result still shows the cleared
		// values.
		setTextViewValueCalendar();

		// With no rows, the progress dialog is closed here, and the final refresh below is never
		// reached.
		if(_data.size() == 0)
		{
			mProgressBar.dismiss();
			return;
		}

		for (sqliteDbSdk.DBTradeResult entryXS1 : _data) {

			// Only cancel flags "0" (payment) and "1" (cancellation) are counted; an entry with
			// any other flag adds nothing to any total.
			switch (entryXS1.getCancel()) {
				case "0":
				{
					// The amount is the sum of price, tax and service charge, e.g. 10000 + 1000 +
					// 500 = 11500. Each part must parse as an int, or parseInt throws and the
					// whole aggregation stops.
					int money = Integer.parseInt(entryXS1.getMoney()) + Integer.parseInt(entryXS1.getTax()) + Integer.parseInt(entryXS1.getSvc());

					switch (entryXS1.getTrade()) {
						case "신용":
						{
							// Inside these inner switches, "continue" skips the whole entry, so it
							// reaches neither its payment type nor the overall totals. "break"
							// only leaves the inner switch, and the amount is then still added to
							// the totals below.
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.credit(money);
							break;
						}
						case "신용(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							// CAT entries also add Txf, so the 11500 example above with a Txf of
							// 200 records 11700.
							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.credit(money);
							break;
						}
						case "현금":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							String cashtarget = entryXS1.getCashTarget();
							// A cash target outside these four adds to no cash bucket, but the
							// amount still goes into the overall totals below.
							switch (cashtarget) {
								case "개인":
									mSalesClass.set_private(money);
									break;
								case "사업":
									mSalesClass.business(money);
									break;
								case "일반":
									mSalesClass.setCommon(money);
									break;
								case "자체":
									mSalesClass.self(money);
									break;
							}
							break;
						}
						case "현금(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());

							String cashtarget = entryXS1.getCashTarget();
							switch (cashtarget) {
								case "개인":
									mSalesClass.set_private(money);
									break;
								case "사업":
									mSalesClass.business(money);
									break;
								case "일반":
									mSalesClass.setCommon(money);
									break;
								case "자체":
									mSalesClass.self(money);
									break;
							}
							break;
						}
						case "제로":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.zero(money);
							break;
						}
						case "간편제로(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.zero(money);
							break;
						}
						case "페이코":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.payco(money);
							break;
						}
						case "간편페이코(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.payco(money);
							break;
						}
						case "토스페이":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.toss(money);
							break;
						}
						case "토스페이(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.toss(money);
							break;
						}
						case "카카오":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.kakao(money);
							break;
						}
						case "간편카카오(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.kakao(money);
							break;
						}
						case "앱카드":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.appi(money);
							break;
						}
						case "간편앱카드(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.appi(money);
							break;
						}
						case "현금IC(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.cashIC(money);
							break;
						}
						case "EmvQr":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.bcqr(money);
							break;
						}
						// Point and membership entries are never counted, whatever the device
						// type.
						case "포인트사용":
						case "포인트적립":
						case "멤버십":
							continue;
					}
					// A trade name not listed above falls through the inner switch and is still
					// added to the pay and total amounts.
					mSalesClass.addpayAmount(money);                   //전체금액 결재금액 더하기
					mSalesClass.addtotalAmount(money);

					break;
				}
				case "1":
				{
					int money = Integer.parseInt(entryXS1.getMoney()) + Integer.parseInt(entryXS1.getTax()) + Integer.parseInt(entryXS1.getSvc());

					switch (entryXS1.getTrade()) {
						case "신용":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.creditcancel(money);
							break;
						}
						case "신용(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.creditcancel(money);
							break;
						}
						case "현금":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							String cashtarget = entryXS1.getCashTarget();
							switch (cashtarget) {
								case "개인":
									mSalesClass.set_privatecancel(money);
									break;
								case "사업":
									mSalesClass.businesscancel(money);
									break;
								case "일반":
									mSalesClass.setCommoncancel(money);
									break;
								case "자체":
									mSalesClass.selfcancel(money);
									break;
							}
							break;
						}
						case "현금(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());

							String cashtarget = entryXS1.getCashTarget();
							switch (cashtarget) {
								case "개인":
									mSalesClass.set_privatecancel(money);
									break;
								case "사업":
									mSalesClass.businesscancel(money);
									break;
								case "일반":
									mSalesClass.setCommoncancel(money);
									break;
								case "자체":
									mSalesClass.selfcancel(money);
									break;
							}
							break;
						}
						case "제로":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.zerocancel(money);
							break;
						}
						case "간편제로(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.zerocancel(money);
							break;
						}
						case "페이코":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.paycocancel(money);
							break;
						}
						case "간편페이코(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.paycocancel(money);
							break;
						}
						case "토스페이":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.tosscancel(money);
							break;
						}
						case "토스페이(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.tosscancel(money);
							break;
						}
						case "카카오":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.kakaocancel(money);
							break;
						}
						case "간편카카오(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.kakaocancel(money);
							break;
						}
						case "앱카드":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.appicancel(money);
							break;
						}
						case "간편앱카드(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.appicancel(money);
							break;
						}
						case "현금IC(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.cashICcancel(money);
							break;
						}
						case "EmvQr":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.bcqrcancel(money);
							break;
						}
						case "포인트사용":
						case "포인트적립":
						case "멤버십":
							continue;
					}
					// Cancellations only raise the refund amount; the total amount is not reduced
					// here.
					mSalesClass.addrefundAmount(money);                   //전체금액 환불금액 더하기

					break;
				}
			}
		}

		// Labels are refreshed once all entries are summed, and only then is the progress dialog
		// closed.
		setTextViewValueCalendar();
		mProgressBar.dismiss();

	}




}
