/*
 * Private-field bean for a card account record covering payer, certificate images and number,
 * campus, card type and sign status, with one getter and one setter for each of its 19 fields.
 * Every accessor reads or writes its field directly without checks, so nulls and codes outside the
 * listed ranges pass through unchanged, and unassigned numbers read 0, strings null and deleted
 * false.
 */
package com.soltera.smartschool.student.bean.yikatong;

/***
 * 一卡通支付结果的Bean
 */
public class ElectronicBean {
    private int id;
    private int eleano;
    /**
     * 签约单号
     */
    private String payAcctNo;
    private String certType;
    private String certNo;
    private String certImgAfter;
    private String certImgFront;
    private String relaCarNo;
    private String userId;
    /**
     * Held as a String, whereas UserIdInfoBean keeps a field of the same name as an int, so values
     * moving between the two need conversion.
     */
    private String merchantId;
    private int cardType;
    private int campusId;
    private String fictCarNo;
    /**
     * 卡账户类型
     */
    private String eleAcctType;
    /**
     * Exposed through isDeleted and setDeleted, and starts false.
     */
    private boolean deleted;
    private int payerType;
    private String payerName;
    private String phoneNo;
    /**
     * 签约状态：0待签约，1已签约，2已解约，3停用
     */
    private int signStatus;

    public String getFictCarNo() {
        return fictCarNo;
    }

    public void setFictCarNo(String fictCarNo) {
        this.fictCarNo = fictCarNo;
    }

    public String getEleAcctType() {
        return eleAcctType;
    }

    public void setEleAcctType(String eleAcctType) {
        this.eleAcctType = eleAcctType;
    }

    /**
     * Returns the raw code only; mapping it to a state name is left to the caller.
     */
    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getPayerType() {
        return payerType;
    }

    public void setPayerType(int payerType) {
        this.payerType = payerType;
    }

    public String getCertImgAfter() {
        return certImgAfter;
    }

    public void setCertImgAfter(String certImgAfter) {
        this.certImgAfter = certImgAfter;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPayAcctNo() {
        return payAcctNo;
    }

    public void setPayAcctNo(String payAcctNo) {
        this.payAcctNo = payAcctNo;
    }


    public int getCampusId() {
        return campusId;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCertImgFront() {
        return certImgFront;
    }

    public void setCertImgFront(String certImgFront) {
        this.certImgFront = certImgFront;
    }


    /**
     * Uses the is-prefix for a boolean getter, so tools following JavaBeans naming see a property
     * called deleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }


    public int getEleano() {
        return eleano;
    }

    public void setEleano(int eleano) {
        this.eleano = eleano;
    }

    public String getRelaCarNo() {
        return relaCarNo;
    }

    public void setRelaCarNo(String relaCarNo) {
        this.relaCarNo = relaCarNo;
    }

}
