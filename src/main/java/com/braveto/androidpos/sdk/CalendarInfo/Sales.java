/*
 * Keeps running sales tallies in int fields. Three groups (total, pay and refund) each track a
 * summed amount, the number of add calls and a truncated integer average that is recomputed on
 * every add. Each payment kind has an amount and a call count, kept twice: once for normal records
 * and once for cancelled ones, with no link between the two. Most kinds use a pair of overloaded
 * methods with one name: the int form adds and counts, and the no-argument form reads the sum.
 * Clear, or init, sets everything back to 0.
 */
package com.braveto.androidpos.sdk.CalendarInfo;

public class Sales {

    /**
     * Sum, number of calls and average for addtotalAmount; the pay and refund groups below follow
     * the same pattern.
     */
    private int totalAmount = 0;
    private int totalCount = 0;
    private int totalAverage = 0;

    private int payAmount = 0;
    private int payCount = 0;
    private int payAverage = 0;

    private int refundAmount = 0;
    private int refundCount = 0;
    private int refundAverage = 0;

    /**
     * Amount sums per payment kind. Each is raised only by its one-argument method, which is named
     * after the kind, apart from set_private and setCommon.
     */
    private int credit = 0;
    private int check = 0;
    private int gift = 0;
    private int etc = 0;
    private int _private = 0;
    private int business = 0;
    private int self = 0;
    private int common = 0;
    private int kakao = 0;
    private int payco = 0;
    private int toss = 0;
    private int zero = 0;
    private int appi = 0;
    private int bcqr = 0;
    private int cashIC = 0;

    /**
     * How many times each kind's one-argument method ran; a zero or negative amount still counts
     * as a call.
     */
    private int creditnum = 0;
    private int checknum = 0;
    private int giftnum = 0;
    private int etcnum = 0;
    private int _privatenum = 0;
    private int businessnum = 0;
    private int selfnum = 0;
    private int commonnum = 0;
    private int kakaonum = 0;
    private int payconum = 0;
    private int tossnum = 0;
    private int zeronum = 0;
    private int appinum = 0;
    private int bcqrnum = 0;
    private int cashICnum = 0;

    /**
     * Cancel sums per kind, kept apart. A cancel does not lower the matching amount above.
     */
    private int creditcancel = 0;
    private int checkcancel = 0;
    private int giftcancel = 0;
    private int etccancel = 0;
    private int _privatecancel = 0;
    private int businesscancel = 0;
    private int selfcancel = 0;
    private int commoncancel = 0;
    private int kakaocancel = 0;
    private int paycocancel = 0;
    private int tosscancel = 0;
    private int zerocancel = 0;
    private int appicancel = 0;
    private int bcqrcancel = 0;
    private int cashICcancel = 0;

    /**
     * Call counts for the cancel methods, raised on every call in the same way.
     */
    private int creditcancelnum = 0;
    private int checkcancelnum = 0;
    private int giftcancelnum = 0;
    private int etccancelnum = 0;
    private int _privatecancelnum = 0;
    private int businesscancelnum = 0;
    private int selfcancelnum = 0;
    private int commoncancelnum = 0;
    private int kakaocancelnum = 0;
    private int paycocancelnum = 0;
    private int tosscancelnum = 0;
    private int zerocancelnum = 0;
    private int appicancelnum = 0;
    private int bcqrcancelnum = 0;
    private int cashICcancelnum = 0;



    /**
     * Package-private entry point that just resets every field.
     */
    void init() { Clear(); }

    /**
     * Adds to the sum, counts the call and recomputes the average by integer division. The count
     * is raised before the division, so the divisor is at least 1. Example: 1000 then 1501 give
     * sum 2501, count 2 and average 1250. A sum that exceeds the int range wraps around.
     */
    public void addtotalAmount(int totalAmount){
        this.totalAmount += totalAmount;
        this.totalCount++;
        this.totalAverage = this.totalAmount / this.totalCount;
    }

    public int gettotalAmount(){ return this.totalAmount;}
    public int gettotalCount(){ return this.totalCount;}
    public int gettotalAverage(){ return this.totalAverage;}

    /**
     * Same steps as addtotalAmount for pay records; the total fields are not touched here.
     */
    public void addpayAmount(int payAmount){
        this.payAmount += payAmount;
        this.payCount++;
        this.payAverage = this.payAmount / this.payCount;
    }

    public int getpayAmount(){ return this.payAmount;}
    public int getpayCount(){ return this.payCount;}
    public int getpayAverage(){ return this.payAverage;}

    /**
     * Same steps for refunds. The amount is added with whatever sign it is given, so the average
     * keeps that sign. Example: -300 and -400 give sum -700, count 2 and average -350.
     */
    public void addrefundAmount(int refundAmount){
        this.refundAmount += refundAmount;
        this.refundCount++;
        this.refundAverage = this.refundAmount / this.refundCount;
    }

    public int getrefundAmount(){ return this.refundAmount;}
    public int getrefundCount(){ return this.refundCount;}
    public int getrefundAverage(){ return this.refundAverage;}

    /**
     * Adds amount to the credit sum and counts one call. credit() with no argument reads the sum,
     * and creditnum() reads the count. The kinds below repeat this pattern.
     */
    public void credit(int amount){
        this.credit += amount;
        creditnum ++;
    }
    public int credit(){ return this.credit;}
    public int creditnum(){ return this.creditnum;}

    public void check(int amount){
        this.check += amount;
        checknum ++;
    }
    public int check(){ return this.check;}
    public int checknum(){ return this.checknum;}

    public void gift(int amount){
        this.gift += amount;
        giftnum ++;
    }
    public int gift(){ return this.gift;}
    public int giftnum(){ return this.giftnum;}

    public void etc(int amount){
        this.etc += amount;
        etcnum ++;
    }
    public int etc(){ return this.etc;}
    public int etcnum(){ return this.etcnum;}

    /**
     * The adding method and the reading method share the name set_private: the int overload adds,
     * and the no-argument one returns the sum.
     */
    public void set_private(int amount){
        this._private += amount;
        _privatenum ++;
    }
    public int set_private(){ return this._private;}
    public int _privatenum(){ return this._privatenum;}

    public void business(int amount){
        this.business += amount;
        businessnum ++;
    }
    public int business(){ return this.business;}
    public int businessnum(){ return this.businessnum;}

    public void self(int amount){
        this.self += amount;
        selfnum ++;
    }
    public int self(){ return this.self;}
    public int selfnum(){ return this.selfnum;}

    /**
     * Adds to the sum rather than replacing it, despite the set prefix; getCommon reads the sum.
     */
    public void setCommon(int amount){
        this.common += amount;
        commonnum++;
    }

    public int getCommon() {
        return common;
    }

    public int commonnum(){ return this.commonnum;}

    public void kakao(int amount){
        this.kakao += amount;
        kakaonum ++;
    }
    public int kakao(){ return this.kakao;}
    public int kakaonum(){ return this.kakaonum;}

    public void payco(int amount){
        this.payco += amount;
        payconum ++;
    }
    public int payco(){ return this.payco;}
    public int payconum(){ return this.payconum;}

    public void toss(int amount){
        this.toss += amount;
        tossnum++;
    }
    public int toss(){ return this.toss;}
    public int tossnum(){ return this.tossnum;}

    public void zero(int amount){
        this.zero += amount;
        zeronum ++;
    }
    public int zero(){ return this.zero;}
    public int zeronum(){ return this.zeronum;}

    public void appi(int amount){
        this.appi += amount;
        appinum ++;
    }
    public int appi(){ return this.appi;}
    public int appinum(){ return this.appinum;}

    public void bcqr(int amount){
        this.bcqr += amount;
        bcqrnum ++;
    }
    public int bcqr(){ return this.bcqr;}
    public int bcqrnum(){ return this.bcqrnum;}

    /**
     * Last of the normal kinds; it follows the same add-and-count pattern as credit.
     */
    public void cashIC(int amount){
        this.cashIC += amount;
        cashICnum ++;
    }
    public int cashIC(){ return this.cashIC;}
    public int cashICnum(){ return this.cashICnum;}

    /**
     * Cancel counterpart of credit(int), kept in its own sum and count fields.
     */
    public void creditcancel(int amount){
        this.creditcancel += amount;
        creditcancelnum ++;
    }
    public int creditcancel(){ return this.creditcancel;}
    public int creditcancelnum(){ return this.creditcancelnum;}

    public void checkcancel(int amount){
        this.checkcancel += amount;
        checkcancelnum ++;
    }
    public int checkcancel(){ return this.checkcancel;}
    public int checkcancelnum(){ return this.checkcancelnum;}

    public void giftcancel(int amount){
        this.giftcancel += amount;
        giftcancelnum ++;
    }
    public int giftcancel(){ return this.giftcancel;}
    public int giftcancelnum(){ return this.giftcancelnum;}

    public void etccancel(int amount){
        this.etccancel += amount;
        etccancelnum ++;
    }
    public int etccancel(){ return this.etccancel;}
    public int etccancelnum(){ return this.etccancelnum;}

    /**
     * As with set_private, both cancel methods share one name, and the int overload is the one
     * that adds.
     */
    public void set_privatecancel(int amount){
        this._privatecancel += amount;
        _privatecancelnum ++;
    }
    public int set_privatecancel(){ return this._privatecancel;}
    public int _privatecancelnum(){ return this._privatecancelnum;}

    public void businesscancel(int amount){
        this.businesscancel += amount;
        businesscancelnum ++;
    }
    public int businesscancel(){ return this.businesscancel;}
    public int businesscancelnum(){ return this.businesscancelnum;}

    public void selfcancel(int amount){
        this.selfcancel += amount;
        selfcancelnum ++;
    }
    public int selfcancel(){ return this.selfcancel;}
    public int selfcancelnum(){ return this.selfcancelnum;}

    /**
     * Adds to the cancel sum in the same way as setCommon; getCommoncancel reads it.
     */
    public void setCommoncancel(int amount){
        this.commoncancel += amount;
        commoncancelnum++;
    }

    public int getCommoncancel() {
        return commoncancel;
    }

    public int commoncancelnum(){ return this.commoncancelnum;}

    public void kakaocancel(int amount){
        this.kakaocancel += amount;
        kakaocancelnum ++;
    }
    public int kakaocancel(){ return this.kakaocancel;}
    public int kakaocancelnum(){ return this.kakaocancelnum;}

    public void paycocancel(int amount){
        this.paycocancel += amount;
        paycocancelnum ++;
    }
    public int paycocancel(){ return this.paycocancel;}
    public int paycocancelnum(){ return this.paycocancelnum;}

    public void tosscancel(int amount){
        this.tosscancel += amount;
        tosscancelnum ++;
    }
    public int tosscancel(){ return this.tosscancel;}
    public int tosscancelnum(){ return this.tosscancelnum;}

    public void zerocancel(int amount){
        this.zerocancel += amount;
        zerocancelnum ++;
    }
    public int zerocancel(){ return this.zerocancel;}
    public int zerocancelnum(){ return this.zerocancelnum;}

    public void appicancel(int amount){
        this.appicancel += amount;
        appicancelnum ++;
    }
    public int appicancel(){ return this.appicancel;}
    public int appicancelnum(){ return this.appicancelnum;}

    public void bcqrcancel(int amount){
        this.bcqrcancel += amount;
        bcqrcancelnum ++;
    }
    public int bcqrcancel(){ return this.bcqrcancel;}
    public int bcqrcancelnum(){ return this.bcqrcancelnum;}

    /**
     * Last cancel kind. A new kind needs amount and count fields, its overloads and matching lines
     * in Clear.
     */
    public void cashICcancel(int amount){
        this.cashICcancel += amount;
        cashICcancelnum ++;
    }
    public int cashICcancel(){ return this.cashICcancel;}
    public int cashICcancelnum(){ return this.cashICcancelnum;}

    /**
     * Sets every field back to 0, the same state as a new instance. A field left out here would
     * carry over into the next run.
     */
    public void Clear(){

        this.totalAmount = 0;
        this.totalCount = 0;
        this.totalAverage = 0;

        this.payAmount = 0;
        this.payCount = 0;
        this.payAverage = 0;

        this.refundAmount = 0;
        this.refundCount = 0;
        this.refundAverage = 0;

        this.credit = 0;
        this.check = 0;
        this.gift = 0;
        this.etc = 0;
        this._private = 0;
        this.business = 0;
        this.self = 0;
        this.common = 0;
        this.kakao = 0;
        this.zero = 0;
        this.appi = 0;
        this.bcqr = 0;
        this.cashIC = 0;
        this.payco = 0;
        this.toss = 0;

        this.creditnum = 0;
        this.checknum = 0;
        this.giftnum = 0;
        this.etcnum = 0;
        this._privatenum = 0;
        this.businessnum = 0;
        this.selfnum = 0;
        this.commonnum = 0;
        this.kakaonum = 0;
        this.zeronum = 0;
        this.appinum = 0;
        this.bcqrnum = 0;
        this.cashICnum = 0;
        this.payconum = 0;
        this.tossnum = 0;

        this.creditcancel = 0;
        this.checkcancel = 0;
        this.giftcancel = 0;
        this.etccancel = 0;
        this._privatecancel = 0;
        this.businesscancel = 0;
        this.selfcancel = 0;
        this.commoncancel = 0;
        this.kakaocancel = 0;
        this.zerocancel = 0;
        this.appicancel = 0;
        this.bcqrcancel = 0;
        this.cashICcancel = 0;
        this.paycocancel = 0;
        this.tosscancel = 0;

        this.creditcancelnum = 0;
        this.checkcancelnum = 0;
        this.giftcancelnum = 0;
        this.etccancelnum = 0;
        this._privatecancelnum = 0;
        this.businesscancelnum = 0;
        this.selfcancelnum = 0;
        this.commoncancelnum = 0;
        this.kakaocancelnum = 0;
        this.zerocancelnum = 0;
        this.appicancelnum = 0;
        this.bcqrcancelnum = 0;
        this.cashICcancelnum = 0;
        this.paycocancelnum = 0;
        this.tosscancelnum = 0;
    }
}
