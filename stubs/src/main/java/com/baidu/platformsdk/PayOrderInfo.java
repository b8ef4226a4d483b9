package com.baidu.platformsdk;

/**
 * Stand-in for the Baidu platform SDK's payment order (a billing service that can't be had here).
 */
public class PayOrderInfo {
    private String cooperatorOrderSerial;
    private String productName;
    private long totalPriceCent;
    private String extInfo;
    private int ratio;
    private String cpUid;

    public String getCooperatorOrderSerial() {
        return cooperatorOrderSerial;
    }

    public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
        this.cooperatorOrderSerial = cooperatorOrderSerial;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getTotalPriceCent() {
        return totalPriceCent;
    }

    public void setTotalPriceCent(long totalPriceCent) {
        this.totalPriceCent = totalPriceCent;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getCpUid() {
        return cpUid;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }

    @Override
    public String toString() {
        return "{order:" + cooperatorOrderSerial + ",product:" + productName + ",totalPriceCent:" + totalPriceCent + ",extInfo:" + extInfo
            + ",ratio:" + ratio + ",cpUid:" + cpUid + "}";
    }
}
