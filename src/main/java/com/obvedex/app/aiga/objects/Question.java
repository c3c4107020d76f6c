package com.obvedex.app.aiga.objects;

public class Question {

	private String question;
	/** Choices A to D; a null or blank one is hidden. */
	private String[] answer;
	/** The right choice, 1 to 4. */
	private int rightAnswer;
	private String explain;

	public Question(String question, String[] answer, int rightAnswer, String explain) {
		this.question = question;
		this.answer = answer;
		this.rightAnswer = rightAnswer;
		this.explain = explain;
	}

	public String getQuestion() {
		return question;
	}

	public String[] getAnswer() {
		return answer;
	}

	public int getRightAnswer() {
		return rightAnswer;
	}

	public String getExplain() {
		return explain;
	}
}
