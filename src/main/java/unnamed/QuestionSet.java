/*
 * Singleton quiz state. reset reads the question count and each question and answer from
 * LocaleManager keys. The caller then asks shuffleChoices for the option indices, checks the pick
 * with checkAnswer and moves on with nextQuestion. Options are question indices, and the correct
 * one is currentIndex itself.
 */
package unnamed;

public final class QuestionSet {

	private static QuestionSet instance = null;
	
	private String[] questions = null;
	public String[] answers = null;
	/**
	 * Set by reset from key "QC"; a non-numeric value makes parseInt throw.
	 */
	private static int questionCount;
	
	public int currentIndex = 0;
	private int choiceCount = 2;
	public int score = 0;

	public static QuestionSet getInstance() {

		if (instance == null) {
			instance = new QuestionSet();
		}
		return instance;
	}
	
	private QuestionSet() {
		reset();
	}
	
	public final void reset() {
		questionCount = Integer.parseInt(LocaleManager.translate("QC"));
		questions = new String[questionCount];
		answers = new String[questionCount];

		for (int i = 0; i < answers.length; i++)
		{
			questions[i] = getQuestion(i);
			answers[i] = LocaleManager.translate("A" + i);
		}
		
		currentIndex = 0;
		score = 0;
	}
	
	
	public static String getQuestion(int i)
	{
		return LocaleManager.translate("Q" + i);
	}
	
	/**
	 * The chosen option, a question index, is correct when it equals currentIndex. Each correct
	 * answer adds choiceCount points.
	 */
	public final boolean checkAnswer(int rightAnswer) {
		
		if (rightAnswer == currentIndex) {
			score += choiceCount;
			return true;
		}
		return false;
	}
	
	public final boolean nextQuestion() {
		// Stops at the last index and reports false there.
		if (currentIndex < questionCount - 1) {
			currentIndex++;
			return true;
		}
		return false;
	}
	
	public final boolean hasPassed() {
		// If choiceCount stays unchanged, passing needs every question answered correctly.
		if (score >= questionCount * choiceCount) {
			return true;
		}
		return false;
	}
	
	public final int[] shuffleChoices() {
		
		int[] list = new int[choiceCount];
		// The correct index goes into one random slot. Each other slot gets a random question
		// index, drawn again (i-- then continue) until it differs from currentIndex, so wrong
		// options may repeat each other.
		int rightIndex = (int)RandomSource.randomValue(0, choiceCount);
		list[rightIndex] = currentIndex;
		
		for (int i = 0; i < list.length; i++) {
			if (i != rightIndex) {
				int pick;
				if ((pick = (int)RandomSource.randomValue(0, questionCount)) == currentIndex) {
					i--;
					continue;
				}
				list[i] = pick;
			}
		}
		return list;
	}
	
	public final int loadChoiceCount() {
		// The stored difficulty level (default 0) plus 2, so level 1 gives three options.
		choiceCount = PrefsStore.getInstance().getInt("optionsLevel", 0) + 2;
		return choiceCount;
	}
	
}
