/*
 * Holds, as a process-wide singleton, the progress of one clue: its list of flow steps, the index
 * of the step being played, and counters such as wins and rewards. startClue stores the clue data
 * with the index at -1, and each nextFlow call then advances to the next step or, past the last
 * one, marks the clue finished and stamps the end time. chooseBranch, chooseResult and
 * replaceFlows install a new step list and reset the index, so the following nextFlow starts at
 * that list's first step. The two collect methods walk step lists, nested branches included, to
 * gather the word ids the steps use.
 */
package com.obrivex.fight.englishfight.data2;

import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.model.ExploreMapModel;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClueFlowManager {

	private int clueId;

	private List<ClueDetailsModel.Award> awards;

	private ClueDetailsModel.Flow currentFlow;

	private ClueDetailsModel.Dat clueData;

	//进行到的鉴定的组的步骤
	private int flowIndex = -1;

	//记录胜利总次数
	private int winCount = 0;

	//记录通关时间
	private int endTime = 0;


	//是否已经结束
	private boolean finished;

	private int rewardIndex;

	private int stageA;

	private int stageB;

	private int stageC;

	private int stageD;

	private int rewardCount;

	private static volatile ClueFlowManager instance;

	private ClueFlowManager() {
	}

	public int getRewardIndex() {
		return rewardIndex;
	}

	public void setRewardIndex(int rewardIndex) {
		this.rewardIndex = rewardIndex;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}

	public List<ClueDetailsModel.Award> getAwards(){
		return awards;
	}

	public void setAwards(List<ClueDetailsModel.Award> awards){
		this.awards = awards;
	}

	/**
	 * Double-checked locking: the unlocked test keeps later calls cheap, and the second test
	 * inside the lock stops two threads that both saw null from building two managers.
	 */
	public static ClueFlowManager getInstance() {
		if (instance == null) {
			synchronized (ClueFlowManager.class) {
				if (instance == null) {
					instance = new ClueFlowManager();
				}
			}
		}
		return instance;
	}

	public int getEndTime(){
		return endTime;
	}

	public int getWinCount() {
		return winCount;
	}

	public void setWinCount(int winCount) {
		this.winCount = winCount;
	}

	public boolean isFinishedFlag() {
		return finished;
	}

	public int getClueId() {
		return clueId;
	}

	public ClueDetailsModel.Flow getCurrentFlow() {
		return currentFlow;
	}

	public void startClue(ClueDetailsModel.Dat data) {
		// resetClue empties the previous data's flow list in place and zeroes wins and end time;
		// reward and stage counters are not touched by it.
		resetClue();
		flowIndex = -1;
		clueData = data;
		clueId = clueData.getClue_id();
		awards = new ArrayList<>();
	}

	public void nextFlow() {
		// Example: with three steps, calls one to three load steps 0 to 2; the fourth finds index
		// 3 >= 3, sets finished and records the end time in seconds since the epoch.
		flowIndex++;
		finished = false;
		if (flowIndex >= clueData.getFlow_data().size()) {
			finished = true;
			endTime = (int) (System.currentTimeMillis()/1000);
		} else {
			currentFlow = clueData.getFlow_data().get(flowIndex);
		}
	}

	public void chooseBranch(int index) {
		List<ClueDetailsModel.Flow> flows = null;
		if (index == 1) {
			flows = currentFlow.getFlow_detail().getBtn1_data();
		} else if (index == 2) {
			flows = currentFlow.getFlow_detail().getBtn2_data();
		} else if (index == 3) {
			flows = currentFlow.getFlow_detail().getBtn3_data();
		}

		// Only indexes 1 to 3 with a non-empty branch change anything. The branch is copied so
		// that clearing this list on a later switch does not empty the branch list stored inside
		// the step's details.
		if (flows != null && flows.size() > 0) {
			flowIndex = -1;
			List<ClueDetailsModel.Flow> flowsDatas = new ArrayList<>();
			flowsDatas.addAll(flows);
			clueData.getFlow_data().clear();
			clueData.setFlow_data(flowsDatas);
		}
	}

	/**
	 * Unlike chooseBranch, an empty list is installed too, so the next nextFlow finishes the clue
	 * at once; null leaves everything unchanged.
	 */
	public void replaceFlows(List<ClueDetailsModel.Flow> flows) {
		if (flows != null) {
			List<ClueDetailsModel.Flow> flowsDatas = new ArrayList<>();
			flowsDatas.addAll(flows);
			flowIndex = -1;
			clueData.getFlow_data().clear();
			clueData.setFlow_data(flowsDatas);
		}
	}

	// result: 0 失败, 1 成功
	public void chooseResult(int result) {
		List<ClueDetailsModel.Flow> flows = null;
		if (result == 0) {
			flows = currentFlow.getFlow_detail().getFail_data();
		} else if (result == 1) {
			flows = currentFlow.getFlow_detail().getSuccess_data();
		}
		// On success a missing or empty success list keeps the current list, so nextFlow moves on
		// to the following step. On failure the list is always replaced, even by an empty one:
		// with no failure steps the next nextFlow finds 0 >= 0 and finishes the clue. Any other
		// result changes nothing.
		if (result == 1) {
			if (flows != null && flows.size() > 0) {
				List<ClueDetailsModel.Flow> flowsDatas = new ArrayList<>();
				flowsDatas.addAll(flows);
				flowIndex = -1;
				clueData.getFlow_data().clear();
				clueData.setFlow_data(flowsDatas);
			}
		} else if (result == 0) {
			flowIndex = -1;
			List<ClueDetailsModel.Flow> flowsDatas = new ArrayList<>();
			if (flows != null) {
				flowsDatas.addAll(flows);
			}
			clueData.getFlow_data().clear();
			clueData.setFlow_data(flowsDatas);

		}
	}

	public void resetClue() {
		if (clueData != null && clueData.getFlow_data() != null) {
			clueData.getFlow_data().clear();
			clueData.setFlow_data(null);
		}
		clueData = null;
		currentFlow = null;
		flowIndex = -1;
		finished = false;
		winCount = 0;
		endTime = 0;
	}

	/**
	 * 线性配置
	 *
	 * @return
	 */
	public ArrayList<Integer> collectWordIds() {
		ArrayList<Integer> wordIdList = new ArrayList<>();
		collectFlowWords(clueData.getFlow_data());
		for(Map.Entry<Integer, Integer> entry: wordIds.entrySet()){
			LogUtils.logInfo("word===", "" + entry.getKey());
			wordIdList.add(entry.getKey());
		}
		return wordIdList;
	}

	/**
	 * 地图配置
	 * @param dat
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Integer> collectMapWordIds(ExploreMapModel.Dat dat) {
		ArrayList<Integer> wordIdList = new ArrayList<>();
		for (int i = 0; i < dat.getCell_data().size(); i++) {
			collectFlowWords(dat.getCell_data().get(i).getFlow_data());
		}
		for(Map.Entry<Integer, Integer> entry: wordIds.entrySet()){
			LogUtils.logInfo("word===", "" + entry.getKey());
			wordIdList.add(entry.getKey());
		}
		return wordIdList;
	}

	/**
	 * Shared by both collect methods and keyed by word id, so an id used by several steps appears
	 * once. Ids gathered by earlier calls stay in the map and are returned again by later ones.
	 */
	Map<Integer, Integer> wordIds = new HashMap<>();

	@SuppressWarnings("unchecked")
	public void collectFlowWords(List<ClueDetailsModel.Flow> flows) {
		LogUtils.logInfo("hahahah---time---", "" + System.currentTimeMillis());
		for (ClueDetailsModel.Flow flow : flows) {
			// Step types 5, 7 and 9 carry word ids in their item data; types 10 and 11 hold two
			// and three branch lists, searched recursively so words on every path are included.
			// Other step types add nothing.
			if (flow.getFlow_id() == 5 || flow.getFlow_id() == 7 || flow.getFlow_id() == 9) {
				for (int i = 0; i < flow.getFlow_detail().getItem_data().size(); i++) {
					LogUtils.logInfo("hahahah---", "" + flow.getFlow_detail().getItem_data().get(i));
					wordIds.put(flow.getFlow_detail().getItem_data().get(i), flow.getFlow_detail().getItem_data().get(i));
				}
			} else if (flow.getFlow_id() == 10) {
				collectFlowWords(flow.getFlow_detail().getBtn1_data());
				collectFlowWords(flow.getFlow_detail().getBtn2_data());
			} else if (flow.getFlow_id() == 11) {
				collectFlowWords(flow.getFlow_detail().getBtn1_data());
				collectFlowWords(flow.getFlow_detail().getBtn2_data());
				collectFlowWords(flow.getFlow_detail().getBtn3_data());
			}
		}
	}

	public int getStageA() {
		return stageA;
	}

	public void setStageA(int stageA) {
		this.stageA = stageA;
	}

	public int getStageB() {
		return stageB;
	}

	public void setStageB(int stageB) {
		this.stageB = stageB;
	}

	public int getStageC() {
		return stageC;
	}

	public void setStageC(int stageC) {
		this.stageC = stageC;
	}

	public int getStageD() {
		return stageD;
	}

	public void setStageD(int stageD) {
		this.stageD = stageD;
	}
}
