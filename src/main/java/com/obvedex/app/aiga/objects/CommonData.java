/*
 * Holds a single, process-wide store of quiz progress: a trial counter, the count of right
 * answers, two init flags, the question list and the indices of questions already used.
 * getInstance creates the object lazily on first call and then returns that same object every
 * time. Getters hand out the stored List and Vector themselves, so any change a caller makes to
 * them changes the shared state.
 */
package com.obvedex.app.aiga.objects;

import java.util.List;
import java.util.Vector;

public class CommonData {

	private int trial = 0;
	private int numOfRightAnswer = 0;
	/**
	 * Starts true while isInitFinish starts false.
	 */
	private boolean isInit = true;
	private boolean isInitFinish = false;
	/**
	 * Stays null until setListQuestions is called.
	 */
	private List<Question> listQuestions;
	private Vector<Integer> usedQuestions = new Vector<Integer>();

	private static CommonData _instance;

	private CommonData() {
	}

	public static CommonData getInstance() {
		if (_instance == null) {
			_instance = new CommonData();
		}
		return _instance;
	}

	public int getTrial() {
		return trial;
	}

	public void setTrial(int trial) {
		this.trial = trial;
	}

	public int getNumOfRightAnswer() {
		return numOfRightAnswer;
	}

	public void setNumOfRightAnswer(int numOfRightAnswer) {
		this.numOfRightAnswer = numOfRightAnswer;
	}

	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	public boolean isInitFinish() {
		return isInitFinish;
	}

	public void setInitFinish(boolean isInitFinish) {
		this.isInitFinish = isInitFinish;
	}

	public List<Question> getListQuestions() {
		return listQuestions;
	}

	public void setListQuestions(List<Question> listQuestions) {
		this.listQuestions = listQuestions;
	}

	public Vector<Integer> getUsedQuestions() {
		return usedQuestions;
	}

	public void setUsedQuestions(Vector<Integer> usedQuestions) {
		this.usedQuestions = usedQuestions;
	}
	
	
}
