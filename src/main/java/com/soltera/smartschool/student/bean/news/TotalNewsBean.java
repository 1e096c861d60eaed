/*
 * Groups NewsBean items into four separate lists, each of which stays null unless assigned.
 */
package com.soltera.smartschool.student.bean.news;

import java.util.ArrayList;


public class TotalNewsBean {
    public ArrayList<NewsBean> newses;
    public ArrayList<NewsBean> guides;
    public ArrayList<NewsBean> employs;
    public ArrayList<NewsBean> technologys;
}
