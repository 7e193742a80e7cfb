package com.braveto.androidpos.ui.other

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.MemberLoadingActivity
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.sdk.Setting

// Member lookup and redeem entry points, which choose between a multi-store ID picker and a
// direct action, and build the intents that start the member loading screen.
class MemberFragment : Fragment() {
    private var main2Activity: Main2Activity? = null

    private var mPayType   : Int    = 0 // 결제타입
    private var mQrNo      : String? = null // QR번호

    private var mLastClickTime = 0L

    // 연속 클릭 방지, SystemClock.elapsedRealtime() 는 부팅 타임 이랑 합칠 수 있기 때문에 더 정확한 시간이 나온다.
    fun Member_Select_Tid() {
        // Taps within 3000 ms of the previous accepted tap are dropped. elapsedRealtime is
        // monotonic, so changing the wall clock cannot reopen or extend this window.
        if ( (SystemClock.elapsedRealtime() - mLastClickTime) < 3000){
            return
        }
        // The timestamp is stored before dispatch, so a second tap while the picker dialog is
        // opening is also ignored.
        mLastClickTime = SystemClock.elapsedRealtime()

        ChangeValue()

        // 0 = redeem, 1 = redeem cancel, 2 = lookup. Any other value does nothing, and with the
        // default of 0 the redeem path runs.
        when (mPayType){
            0 -> { // 승인
                // 멤버십 사용
                ChangeValue()

                // CAT devices read the CAT_MULTI_STORE preference and all others read MULTI_STORE.
                // A non-empty value means several stores share this device, so the user must pick
                // a terminal ID first.
                if ( Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT ) { // CAT
                    // 복수 가맹점이면 단말기ID 선택
                    if( Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "" ) {
                        // main2Activity!! throws if the fragment has no activity reference at this
                        // point.
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object: TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        // Every value chosen in the picker has all spaces removed.
                                        // For example, "A 12 34" becomes "A1234". The single-store
                                        // path passes its fields through unchanged.
                                        Member_Redeem(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }
                                    override fun onClickCancel(_msg: String) {
                                        // Cancelling the picker only shows its message, and no
                                        // request is started.
                                        showDialog(_msg)
                                    }
                                    // No all-stores action applies to a single member transaction,
                                    // so this is left empty.
                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        // Single store: the fragment's own terminal and store fields are sent
                        // without space stripping.
                        Member_Redeem(tid, storeName, storeAddr, storeNumber, storePhone, storeOwner)
                    }
                } else { // RF
                    // Same picker flow as the CAT branch, keyed on MULTI_STORE.
                    if( Setting.getPreference(main2Activity, "MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object: TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Redeem(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }
                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }
                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Redeem(tid, storeName, storeAddr, storeNumber, storePhone, storeOwner)
                    }
                }
            }
            1 -> { // 취소
                // 멤버십 사용 취소
                if ( Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT ) { // CAT
                    if( Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object : TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        // Cancel mirrors the redeem flow but hands the chosen
                                        // store to Member_Redeem_Cancel.
                                        Member_Redeem_Cancel(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }

                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }

                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Redeem_Cancel(tid, storeName, storeAddr, storeNumber, storePhone, storeOwner)
                    }
                } else { // RF
                    if( Setting.getPreference(main2Activity, "MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object : TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Redeem_Cancel(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }

                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }

                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Redeem_Cancel(tid, storeName, storeAddr, storeNumber, storePhone, storeOwner)
                    }
                }
            }
            2 -> { // 조회
                if ( Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT ) { // CAT
                    if( Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object: TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        // Lookup mirrors the redeem flow but hands the chosen
                                        // store to Member_Search.
                                        Member_Search(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }
                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }
                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Search(tid, storeName, storeAddr, storeNumber, storePhone, storeOwner)
                    }
                } else { // RF
                    if( Setting.getPreference(main2Activity, "MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object: TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Search(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }
                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }
                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Search(tid, storeName, storeAddr, storeNumber, storePhone, storeOwner)
                    }
                }
            }
        }
    }

    // 멤버십 사용
    fun Member_Redeem(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
        val Intent           = Intent(main2Activity, MemberLoadingActivity::class.java)
        // Tells the loading screen which screen started it.
        Intent.putExtra("PreviewActivity", "MemberActivity") // 현재 액티비티
        // M10 is sent for redeem and M30 for lookup in this file.
        Intent.putExtra("TrdType"        , "M10"           ) // 거래 구분

        Intent.putExtra("TermID"         , _tid            ) // 단말기ID
        // Every non-digit is stripped from the displayed total. For example, "12,000원" becomes
        // "12000", and a total with no digits becomes "".
        Intent.putExtra("TrdAmt"         , mTvwTotalMoney.text.toString().replace("[^0-9]".toRegex(),"")) // 거래 금액(총 결제금액)
        // Date and approval number stay empty because this is not a cancel.
        Intent.putExtra("AuDate"         , ""              ) // 취소시 필요
        Intent.putExtra("AuNo"           , ""              ) // 취소시 필요
        // TotalAmt is taken from the same field and cleaned the same way, so it always equals
        // TrdAmt here.
        Intent.putExtra("TotalAmt"       , mTvwTotalMoney.text.toString().replace("[^0-9]".toRegex(),"")) // 거래 총 금액
        Intent.putExtra("Cancel"         , false           ) // 취소 여부
        // mQrNo may be null, in which case the extra is stored as null.
        Intent.putExtra("QrNo"           , mQrNo           ) // QR번호 처리
        // The member amount the user typed, cleaned the same way. For example, "3,500" becomes
        // "3500".
        Intent.putExtra("EdtMoney"       , mEdtMoney.text.toString().replace("[^0-9]".toRegex(),"") ) // 멤버십 사용금액
        Intent.putExtra("StoreName"      , _storeName      ) // 상점명
        Intent.putExtra("StoreNumber"    , _storeNumber    ) // 사업자 번호
        Intent.putExtra("StoreAddr"      , _storeAddr      ) // 상점주소
        Intent.putExtra("StorePhone"     , _storePhone     ) // 상점전화번호
        Intent.putExtra("StoreOwner"     , _storeOwner     ) // 상점대표자
        // Prevents onUserLeaveHint from firing on the current activity when the loading screen
        // starts.
        Intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(Intent)
    }

    // 멤버십 조회
    fun Member_Search(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
        val Intent           = Intent(main2Activity, MemberLoadingActivity::class.java)
        Intent.putExtra("PreviewActivity", "MemberActivity") // 현재 액티비티
        Intent.putExtra("TrdType"        , "M30"           ) // 거래 구분

        Intent.putExtra("TermID"         , _tid            ) // 단말기ID
        // A lookup carries no money, so every amount field is the string "0" rather than empty.
        Intent.putExtra("TrdAmt"         , "0"             ) // 거래 금액(총 결제금액)
        Intent.putExtra("AuDate"         , ""              ) // 취소시 필요
        Intent.putExtra("AuNo"           , ""              ) // 취소시 필요
        Intent.putExtra("TotalAmt"       , "0"             ) // 거래 총 금액
        Intent.putExtra("Cancel"         , false           ) // 취소 여부
        Intent.putExtra("QrNo"           , mQrNo           ) // QR번호 처리
        // A lookup does not read the member amount input field.
        Intent.putExtra("EdtMoney"       , "0"             ) // 멤버십 사용금액
        Intent.putExtra("StoreName"      , _storeName      ) // 상점명
        Intent.putExtra("StoreNumber"    , _storeNumber    ) // 사업자 번호
        Intent.putExtra("StoreAddr"      , _storeAddr      ) // 상점주소
        Intent.putExtra("StorePhone"     , _storePhone     ) // 상점전화번호
        Intent.putExtra("StoreOwner"     , _storeOwner     ) // 상점대표자
        Intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(Intent)
    }
}
