/*
 * Robolectric tests of the typing screen and the result screen, each opened straight from an
 * intent. The typing test starts level 2 with 2 correct answers carried in MCQ_SCORE. It checks
 * the first-letter hint, and that a trimmed answer with any capitalisation is accepted. A wrong
 * last answer still leads on to results, and the total there is saved as the level score. The
 * result test shows that a passing score opens the next lesson and a lower score leaves the best
 * score as it was.
 */
package com.tortator.grammarguru

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.tortator.grammarguru.utils.JsonHelper
import com.tortator.grammarguru.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TypingAndResultTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Opens the result screen with a level and a percentage already worked out.
     */
    private fun result(level: Int, percent: Int) =
        open(Intent(app, ResultActivity::class.java).putExtra("LEVEL_NUMBER", level).putExtra("SCORE_PERCENTAGE", percent)).get()

    @Test
    fun typedAnswersAreTrimmedAndCaseBlindAndTheTotalGoesToResults() {
        val level2 = JsonHelper.loadJSONFromAsset(app)!!.levels[1]
        val typing = open(Intent(app, TypingQuestionActivity::class.java).putExtra("LEVEL_DATA", level2).putExtra("MCQ_SCORE", 2)).get()
        typing.click(R.id.hintButton)
        assertEquals("Hint: The answer starts with 'w'", latestToast())

        // The spaces and the capital W are ignored, so this matches "went".
        typing.findViewById<EditText>(R.id.answerEditText).setText(" Went ")
        typing.click(R.id.submitButton)
        assertEquals("Correct!", latestToast())
        assertEquals("I ___ (watch) a film last night.\nमैंने कल रात एक फ़िल्म ___ (देखना)।", typing.text(R.id.questionTextView))
        // The answer field is cleared for the next question.
        assertEquals("", typing.text(R.id.answerEditText))

        typing.findViewById<EditText>(R.id.answerEditText).setText("watch")
        typing.click(R.id.submitButton)
        assertEquals("Incorrect. The correct answer is: watched", latestToast())
        val results = follow(typing).get()
        // 75 is 3 correct of 4: the 2 carried in MCQ_SCORE plus the one correct typed answer.
        assertEquals("75%", results.text(R.id.scoreTextView))
        assertEquals(75, PrefManager(app).getLevelScore(2))
        assertTrue(typing.isFinishing)
    }

    @Test
    fun resultsKeepTheBestScoreAndLeadOnOrBack() {
        val passed = result(1, 85)
        assertEquals("85%", passed.text(R.id.scoreTextView))
        assertEquals(85, PrefManager(app).getLevelScore(1))
        // Saving the result also records today's streak, which starts at 1 with empty preferences.
        assertEquals(1, PrefManager(app).getStreak())
        // Next Level on level 1 must open the level 2 lesson.
        passed.click(R.id.btnNextLevel)
        assertEquals("Level 2: Past Simple", follow(passed).get().text(R.id.lessonTopicTitle))
        assertTrue(passed.isFinishing)

        val failed = result(1, 60)
        // A lower later score does not replace the saved best of 85.
        assertEquals(85, PrefManager(app).getLevelScore(1))
        // The pass mark lies somewhere above 60 and at or below 85, so 60 hides Next Level.
        assertEquals(View.GONE, failed.findViewById<View>(R.id.btnNextLevel).visibility)
        failed.click(R.id.btnRetry)
        // Retry starts the same level again.
        assertEquals(1, shadowOf(failed).nextStartedActivity.getIntExtra("LEVEL_NUMBER", -1))
    }
}
