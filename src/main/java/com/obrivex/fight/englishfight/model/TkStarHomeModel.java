/*
 * A BaseModel subclass whose dat field holds star-home data: two task lists, a star total, and an
 * activity status, title, note and rule. Each Task stores an id, a status, a title, progress
 * counts finish_num and need_num, a star reward star_num and a VIP flag. Every member is a plain
 * getter or setter with no validation, so lists may be null and ints default to 0.
 */
package com.obrivex.fight.englishfight.model;

import java.util.List;

public class TkStarHomeModel extends BaseModel {


    public Dat getDat() {
        return dat;
    }

    public void setDat(Dat dat) {
        this.dat = dat;
    }

    /**
     * Stays null until setDat is called, so readers must check it before reaching into Dat.
     */
    private Dat dat;

    public static class Dat {
        /**
         * Both lists hold the same Task type. Nothing here derives star_total from their star_num
         * values, so the total is only what was stored.
         */
        private List<Task> normal_list;
        private List<Task> luck_list;
        private int star_total;
        private int activity_status;
        private String activity_title;
        private String activity_note;
        private String activity_rule;

        public int getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(int activity_status) {
            this.activity_status = activity_status;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getActivity_note() {
            return activity_note;
        }

        public void setActivity_note(String activity_note) {
            this.activity_note = activity_note;
        }

        public String getActivity_rule() {
            return activity_rule;
        }

        public void setActivity_rule(String activity_rule) {
            this.activity_rule = activity_rule;
        }

        public int getStar_total() {
            return star_total;
        }

        public void setStar_total(int star_total) {
            this.star_total = star_total;
        }

        public List<Task> getNormal_list() {
            return normal_list;
        }

        public void setNormal_list(List<Task> normal_list) {
            this.normal_list = normal_list;
        }

        public List<Task> getLuck_list() {
            return luck_list;
        }

        public void setLuck_list(List<Task> luck_list) {
            this.luck_list = luck_list;
        }
    }

    /**
     * finish_num and need_num are stored separately, and no completion state or ratio is computed
     * from them here.
     */
    public static class Task {
        private int task_id;
        private int task_status;
        private String task_title;
        private int finish_num;
        private int need_num;
        private int star_num;

        /**
         * The accessors are named isVipTask and setVipTask, so bean-style tools see a property
         * "vipTask" while field-based mapping sees "isVipTask".
         */
        private boolean isVipTask;

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public String getTask_title() {
            return task_title;
        }

        public void setTask_title(String task_title) {
            this.task_title = task_title;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public int getNeed_num() {
            return need_num;
        }

        public void setNeed_num(int need_num) {
            this.need_num = need_num;
        }

        public int getStar_num() {
            return star_num;
        }

        public void setStar_num(int star_num) {
            this.star_num = star_num;
        }

        public boolean isVipTask() {
            return isVipTask;
        }

        public void setVipTask(boolean vipTask) {
            isVipTask = vipTask;
        }
    }

}
