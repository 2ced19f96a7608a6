/*
 * Plain container for a friend-list response: the friends, a separate list of recommended entries,
 * and two counters. It is not Parcelable, and both lists stay null until their setters run.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

/**
 * 好友列表
 */
public class FriendListModel {
    private int total;      //可加好友总数
    private int show_fort;  //显示领取小礼包入口的关卡id
    private List<FriendInfoModel> friendList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getShow_fort() {
        return show_fort;
    }

    public void setShow_fort(int show_fort) {
        this.show_fort = show_fort;
    }

    public List<FriendInfoModel> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendInfoModel> friendList) {
        this.friendList = friendList;
    }

    /**
     * Declared after the accessors but works like the other fields; null until setRecommends is
     * called.
     */
    private List<FriendInfoModel> recommends;

    public List<FriendInfoModel> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<FriendInfoModel> recommends) {
        this.recommends = recommends;
    }

    public FriendListModel() {
    }
}
