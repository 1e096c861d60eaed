/*
 * Describes one bank by type code, display name, icon resource id and card background resource id,
 * and supplies two static factories built on the string arrays bank_list2 and bank_type plus
 * inline tables of drawable ids. getBankBeans returns all sixteen banks in array order using the
 * three-argument constructor, so their bgId stays 0. getBankBean maps a single type code to one
 * bean that also carries a background. Both factories pair entries purely by index, so position i
 * in each string array and each id table has to describe the same bank, or names, codes and images
 * will mismatch.
 */
package com.soltera.smartschool.student.bean.yikatong;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 银行bean
 */
public class BankBean {
    /**
     * Type code that getBankBean matches against, filled from the bank_type array by both
     * factories.
     */
    private String acctType;
    private String acctname;
    /**
     * Drawable id of the small bank icon, taken from the R.mipmap tables.
     */
    private int accticon;
    /**
     * Drawable id of the card background; remains 0 when the three-argument constructor builds the
     * bean.
     */
    private int bgId;


    /**
     * Sets all four fields; getBankBean uses only this form, so every bean it returns has its
     * background set.
     */
    public BankBean(String acctType, String acctname, int accticon, int bgId) {
        this.acctType = acctType;
        this.acctname = acctname;
        this.accticon = accticon;
        this.bgId = bgId;
    }

    /**
     * Leaves bgId at its default 0; getBankBeans uses only this form.
     */
    public BankBean(String acctType, String acctname, int accticon) {
        this.acctType = acctType;
        this.acctname = acctname;
        this.accticon = accticon;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getAcctname() {
        return acctname;
    }

    public void setAcctname(String acctname) {
        this.acctname = acctname;
    }

    public int getAccticon() {
        return accticon;
    }

    public void setAccticon(int accticon) {
        this.accticon = accticon;
    }

    // 获取银行list2的List集合
    public static List<BankBean> getBankBeans() {
        // Builds a fresh list on each call by pairing bank_list2, bank_type and the icon table
        // index by index.
        String[] stringArr = UIUtils.getStringArr(R.array.bank_list2);// 显示在选择银行界面的银行名称
        String[] stringArr2 = UIUtils.getStringArr(R.array.bank_type);// 用来判断是那个银行
        // Sixteen icon ids in the same bank order as the string arrays; slots 6 and 7 both use the
        // generic bank_icon1.
        int[] is = {R.mipmap.bank_icon_icbc, // 工行
                R.mipmap.bank_icon_abc, // 农行
                R.mipmap.bank_icon_boc, // 中行
                R.mipmap.bank_icon_ccb, // 建行
                R.mipmap.bank_icon_bocom, // 交行
                R.mipmap.bank_icon_psbc, // "邮政银行"
                R.mipmap.bank_icon1, // "北京银行"
                R.mipmap.bank_icon1, // "上海银行"
                R.mipmap.bank_icon_cib, // "兴业银行"
                R.mipmap.bank_icon_ceb, // "光大银行"
                R.mipmap.bank_icon_citicib, // "中信银行"
                R.mipmap.bank_icon_cmb, // "招商银行"
                R.mipmap.bank_icon_spdb, // "浦发银行"
                R.mipmap.bank_icon_cmbc, // "民生银行"
                R.mipmap.bank_icon_pabc, // "平安银行"
                R.mipmap.bank_icon_gdb// "广发银行"
        };
        List<BankBean> banklist = new ArrayList<BankBean>();
        // The bound is fixed at 16 rather than taken from the arrays: if either string array has
        // fewer than 16 entries this throws ArrayIndexOutOfBoundsException, and entries beyond 16
        // are left out.
        for (int i = 0; i < 16; i++) {
            // bank_type supplies the type code and bank_list2 the display name, so index 0 yields
            // the first entry of each array with the ICBC icon.
            BankBean bankBean = new BankBean(stringArr2[i], stringArr[i], is[i]);
            banklist.add(bankBean);
        }
        return banklist;

    }

    /***
     * 通过银行的类型返回对应的银行bean
     *
     * @param bankType
     * @return
     */
    public static BankBean getBankBean(String bankType) {
        // Reloads both string arrays on every call; the id tables here repeat those in
        // getBankBeans, so a change to bank order has to be made in both methods.
        String[] stringArr = UIUtils.getStringArr(R.array.bank_list2);
        String[] stringArr2 = UIUtils.getStringArr(R.array.bank_type);
        int[] is = {R.mipmap.bank_icon_icbc, // 工行
                R.mipmap.bank_icon_abc, // 农行
                R.mipmap.bank_icon_boc, // 中行
                R.mipmap.bank_icon_ccb, // 建行
                R.mipmap.bank_icon_bocom, // 交行
                R.mipmap.bank_icon_psbc, // "邮政银行"
                R.mipmap.bank_icon1, // "北京银行"
                R.mipmap.bank_icon1, // "上海银行"
                R.mipmap.bank_icon_cib, // "兴业银行"
                R.mipmap.bank_icon_ceb, // "光大银行"
                R.mipmap.bank_icon_citicib, // "中信银行"
                R.mipmap.bank_icon_cmb, // "招商银行"
                R.mipmap.bank_icon_spdb, // "浦发银行"
                R.mipmap.bank_icon_cmbc, // "民生银行"
                R.mipmap.bank_icon_pabc, // "平安银行"
                R.mipmap.bank_icon_gdb// "广发银行"
        };
        // Background ids in the same sixteen-slot order as the icon table; unlike that table,
        // every slot has its own drawable.
        int[] is2 = { R.mipmap.add_bank_card_icbc_bg, R.mipmap.add_bank_card_abc_bg, R.mipmap.add_bank_card_boc_bg,
                R.mipmap.add_bank_card_jianshe_bg, R.mipmap.add_bank_card_bocom_bg, R.mipmap.add_bank_card_psbc_bg,
                R.mipmap.add_bank_card_bob_bg, R.mipmap.add_bank_card_shanghai_bg, R.mipmap.add_bank_card_cib_bg,
                R.mipmap.add_bank_card_ceb_bg, R.mipmap.add_bank_card_citicib_bg, R.mipmap.add_bank_card_cmb_bg,
                R.mipmap.add_bank_card_spdb_bg, R.mipmap.add_bank_card_cmbc_bg, R.mipmap.add_bank_card_pabc_bg,
                R.mipmap.add_bank_card_gdb_bg };
        BankBean bean = null;
        // Null or empty input returns the HXB bean built from literal values that are not part of
        // the sixteen-slot tables.
        if (bankType == null || bankType.length() == 0) {
            bean = new BankBean("HXB", "华夏银行", R.mipmap.bank_huaxia_icon, R.mipmap.add_bank_card_huaxia_bg);
        } else {
            // Codes are compared with equals, so matching is exact and case-sensitive; each
            // recognized code picks one index used in all four tables, e.g. "CCB" takes index 3
            // for code, name, icon and background.
            if (bankType.equals("ICBC")) {
                bean = new BankBean(stringArr2[0], stringArr[0], is[0], is2[0]);
            } else if (bankType.equals("ABC")) {
                bean = new BankBean(stringArr2[1], stringArr[1], is[1], is2[1]);
            } else if (bankType.equals("BOC")) {
                bean = new BankBean(stringArr2[2], stringArr[2], is[2], is2[2]);
            } else if (bankType.equals("CCB")) {
                bean = new BankBean(stringArr2[3], stringArr[3], is[3], is2[3]);
            } else if (bankType.equals("BOCOM")) {
                bean = new BankBean(stringArr2[4], stringArr[4], is[4], is2[4]);
            } else if (bankType.equals("PSBC")) {
                bean = new BankBean(stringArr2[5], stringArr[5], is[5], is2[5]);
            } else if (bankType.equals("BOB")) {
                bean = new BankBean(stringArr2[6], stringArr[6], is[6], is2[6]);
            } else if (bankType.equals("SHANGHAI")) {
                bean = new BankBean(stringArr2[7], stringArr[7], is[7], is2[7]);
            } else if (bankType.equals("CIB")) {
                bean = new BankBean(stringArr2[8], stringArr[8], is[8], is2[8]);
            } else if (bankType.equals("CEB")) {
                bean = new BankBean(stringArr2[9], stringArr[9], is[9], is2[9]);
            } else if (bankType.equals("CITICIB")) {
                bean = new BankBean(stringArr2[10], stringArr[10], is[10], is2[10]);
            } else if (bankType.equals("CMB")) {
                bean = new BankBean(stringArr2[11], stringArr[11], is[11], is2[11]);
            } else if (bankType.equals("SPDB")) {
                bean = new BankBean(stringArr2[12], stringArr[12], is[12], is2[12]);
            } else if (bankType.equals("CMBC")) {
                bean = new BankBean(stringArr2[13], stringArr[13], is[13], is2[13]);
            } else if (bankType.equals("PABC")) {
                bean = new BankBean(stringArr2[14], stringArr[14], is[14], is2[14]);
            } else if (bankType.equals("GDB")) {
                bean = new BankBean(stringArr2[15], stringArr[15], is[15], is2[15]);
            } else if (bankType.equals("HXB")) {
                // This branch sets the same icon and background as the null-or-empty case.
                bean = new BankBean("HXB", "华夏银行", R.mipmap.bank_huaxia_icon, R.mipmap.add_bank_card_huaxia_bg);
            } else {
                // Any other value lands here, including "ccb" in lower case; since every branch
                // assigns bean, the method never returns null.
                bean = new BankBean(stringArr2[0], stringArr[0], is[0], is2[0]);// 没有的话默认为工行
            }
        }

        return bean;

    }
}
