/*
 * Holds an entry's id, two lists of path names, an update time string and an enable flag, and
 * picks one path at random from either list on request. getOnePath and getOneVipPath read whatever
 * lists the constructor or setters stored, and toString summarizes the list sizes rather than
 * their contents.
 */
package com.obrivex.fight.englishfight.model;

import com.obrivex.fight.englishfight.util.CommonUtil;

import java.util.List;

public class TKInteractiveEnterModel {
    private int id;
    private List<String> path_names;
    private List<String> vip_path_names;
    private String update_time;

    private boolean enable;

    public TKInteractiveEnterModel(int id, List<String> path_names, List<String> vip_path_names, boolean enable) {
        this.id = id;
        this.path_names = path_names;
        this.vip_path_names = vip_path_names;
        this.enable = enable;
    }

    public TKInteractiveEnterModel() {
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns "" when the list is null or empty. With exactly one name it returns that name
     * without drawing a random number. Otherwise it passes size - 1 as the upper bound to
     * CommonUtil.randomInt, so three names give bounds 0 and 2.
     */
    public String getOnePath() {
        if (path_names == null || path_names.size() == 0) {
            return "";
        } else if (path_names.size() == 1) {
            return path_names.get(0);
        } else {
            int index = CommonUtil.randomInt(0, path_names.size() - 1);
            return path_names.get(index);
        }
    }

    /**
     * Uses the same selection as getOnePath but over vip_path_names. The two lists are
     * independent, so an entry can have VIP paths and no normal ones.
     */
    public String getOneVipPath() {
        if (vip_path_names == null || vip_path_names.size() == 0) {
            return "";
        } else if (vip_path_names.size() == 1) {
            return vip_path_names.get(0);
        } else {
            int index = CommonUtil.randomInt(0, vip_path_names.size() - 1);
            return vip_path_names.get(index);
        }
    }

    public List<String> getPath_names() {
        return path_names;
    }

    public void setPath_names(List<String> path_names) {
        this.path_names = path_names;
    }

    public List<String> getVip_path_names() {
        return vip_path_names;
    }

    public void setVip_path_names(List<String> vip_path_names) {
        this.vip_path_names = vip_path_names;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // A null list counts as size 0. For example, id 5 with three paths, a null VIP list and
        // enable true gives "5-3-0-enable".
        return String.format("%d-%d-%d-%s", id, path_names == null ? 0 : path_names.size(),
                vip_path_names == null ? 0 : vip_path_names.size(), isEnable() ? "enable" : "disable");
    }
}
