/*
 * Collects test outcomes as (item_id, result) pairs alongside a list of study ids, then chooses
 * ids to revisit. addLearnWord appends outcomes and creates the list on first use.
 * getTestWrongMaxTimesIDs counts the items whose result is 2, ranks them by that count and tops up
 * the list from study_ids. clear empties both lists in place and leaves total_result as it was.
 */
package com.obrivex.fight.englishfight.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TestStatModel {
    private List<Integer> study_ids;
    private List<TestItem> test_result;
    private int total_result;

    public List<Integer> getStudy_ids() {
        return study_ids;
    }

    public void setStudy_ids(List<Integer> study_ids) {
        this.study_ids = study_ids;
    }

    public List<TestItem> getTest_result() {
        return test_result;
    }

    public void setTest_result(List<TestItem> test_result) {
        this.test_result = test_result;
    }

    public int getTotal_result() {
        return total_result;
    }

    public void setTotal_result(int total_result) {
        this.total_result = total_result;
    }

    /**
     * Returns ids ranked by how often they appear with result 2, cut at count. For example,
     * results (7,2),(3,2),(7,2),(9,1), study_ids [3,5,8] and count 3 give counts {3:1, 7:2},
     * ranked 7, 3, then topped up with 5 to give [7, 3, 5].
     */
    public List<Integer> getTestWrongMaxTimesIDs(int count) {
        // A TreeMap keeps the ids in ascending order. Collections.sort is stable, so ids with
        // equal counts stay in ascending id order after the descending sort.
        Map<Integer, Integer> hashMap = new TreeMap<>();
        for (TestItem item : test_result == null ? new ArrayList<TestItem>() : test_result) {
            if (item.result == 2) {
                if (hashMap.containsKey(item.item_id)) {
                    hashMap.put(item.item_id, hashMap.get(item.item_id) + 1);
                } else {
                    hashMap.put(item.item_id, 1);
                }
            }
        }
        List<Map.Entry<Integer, Integer>> maxLists = new ArrayList<>(hashMap.entrySet());
        Collections.sort(maxLists, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });
        List<Integer> result = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : maxLists) {
            result.add(entry.getKey());
            // The size check comes after the add, so the method returns as soon as the ranked ids
            // reach count.
            if (result.size() >= count) {
                return result;
            }
        }
        // Tops up from study_ids in list order, skipping ids already present, and study_ids must
        // be non-null here. After the first pass either count is reached or every study id is
        // already present, so later passes add nothing. The result can therefore still be shorter
        // than count.
        if (result.size() < count) {
            int need = count - result.size();
            for (int j = 0; j < need; j++) {
                for (int i = 0; i < study_ids.size(); i++) {
                    if (result.size() < count && !result.contains(study_ids.get(i))) {
                        result.add(study_ids.get(i));
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Calls toString on both lists, so study_ids and test_result must both be non-null.
        return String.format("学习单词ID:%s, 测试结果信息:%s", study_ids.toString(), test_result.toString());
    }

    /**
     * Clears the existing lists rather than replacing them, so anyone holding a reference to them
     * sees them emptied.
     */
    public void clear() {
        if (study_ids != null) {
            study_ids.clear();
        }
        if (test_result != null) {
            test_result.clear();
        }
    }

    public void addLearnWord(int item_id, int result) {
        if (test_result == null) {
            test_result = new ArrayList<>();
        }
        test_result.add(new TestItem(item_id, result));
    }

    /**
     * One test outcome. getTestWrongMaxTimesIDs counts only entries whose result is 2. toString
     * gives "7-2" for item 7 with result 2.
     */
    public static class TestItem {
        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        private int item_id;
        private int result;

        public TestItem() {
        }

        public TestItem(int item_id, int result) {
            this.item_id = item_id;
            this.result = result;
        }

        @Override
        public String toString() {
            return String.format("%d-%d", item_id, result);
        }
    }
}
