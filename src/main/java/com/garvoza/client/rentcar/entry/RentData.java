package com.garvoza.client.rentcar.entry;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.rentcar.utils.RentUtils;

import java.util.ArrayList;

/**
 * The booking being made, shared by the rental screens: times (ms), pick-up and return places
 * (way 0 store, 1 address), the chosen car and the fees worked out from them.
 */
public class RentData {
    /** The no-deductible service is charged for at most this many days. */
    private static final int CAP_DAYS = 7;
    private static RentData instance;

    public long bookTime, backTime;
    public int takeCarWay, backCarWay, payType;
    public RentConfig config;
    public RentCar car;
    public double baseFee, totalFee, gasFee, gpsFee, noDeductible, driverFee, safetySeatFee, insurance, peccancyFee,
            remoteBackFee, takeCarFee, backCarFee, takeCarDis, backCarDis, counterFee;
    private RentStore bookStore, backStore;
    private Site bookSite, backSite;

    public static synchronized RentData getInstance() {
        if (instance == null) instance = new RentData();
        return instance;
    }

    public RentStore getBookStore() {
        return bookStore;
    }

    public void setBookStore(RentStore store) {
        bookStore = store;
    }

    public RentStore getBackStore() {
        return backStore;
    }

    public void setBackStore(RentStore store) {
        backStore = store;
    }

    /** The store nearest to a return address takes the car back. */
    public void setNearBackStore(RentStore store) {
        backStore = store;
    }

    public Site getBookSite() {
        return bookSite;
    }

    public void setBookSite(Site site) {
        bookSite = site;
    }

    public Site getBackSite() {
        return backSite;
    }

    public void setBackSite(Site site) {
        backSite = site;
    }

    public boolean isBookStore() {
        return takeCarWay == 0;
    }

    public boolean isBackStore() {
        return backCarWay == 0;
    }

    /** Days charged: every started 24 hours counts as a day. */
    public int getPassDay() {
        return backTime > bookTime ? RentUtils.getRentPassDay(bookTime, backTime) : 0;
    }

    /** Price of the day starting at {@code sec} (seconds): a holiday price when one covers it. */
    public double getOneFee(long sec) {
        if (car == null) return 0;
        if (car.holiday != null) {
            for (RentCar.Holiday h : car.holiday) {
                if (sec >= h.beginTime && sec <= h.endTime) return h.money;
            }
        }
        return car.rent;
    }

    /** Rent of all the days booked, each at its own day's price. */
    public double getRentFee() {
        double sum = 0;
        for (int i = 0; i < getPassDay(); i++) sum += getOneFee(bookTime / 1000 + i * 24 * 3600L);
        return sum;
    }

    public double getCapFee() {
        return car == null ? 0 : car.deductible * CAP_DAYS;
    }

    /** Rent, basic insurance per day, counter fee and the delivery fees. */
    public void setBaseFee() {
        insurance = config == null ? 0 : config.basicPremium * getPassDay();
        counterFee = config == null ? 0 : config.counterFee;
        baseFee = getRentFee() + insurance + counterFee + takeCarFee + backCarFee + remoteBackFee;
    }

    /** Takes the chosen optional fees (see RentFee's tags); the others drop to 0. */
    public void setFees(ArrayList<RentFee> fees) {
        safetySeatFee = driverFee = gpsFee = noDeductible = gasFee = 0;
        if (fees == null) return;
        int day = getPassDay();
        for (RentFee f : fees) {
            if (f.tag == 1) safetySeatFee = f.itemMoney;
            else if (f.tag == 2) driverFee = f.itemMoney * day;
            else if (f.tag == 3) gpsFee = f.itemMoney * day;
            else if (f.tag == 4) noDeductible = Math.min(f.itemMoney * day, getCapFee());
            else if (f.tag == 5) gasFee = f.itemMoney;
        }
    }

    public void setAllFee() {
        setBaseFee();
        totalFee = baseFee + safetySeatFee + driverFee + gpsFee + noDeductible + gasFee + peccancyFee;
    }
}
