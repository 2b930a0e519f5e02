/*
 * Robolectric tests of the multiple-choice quiz for level 1, opened by starting the lesson
 * straight from an intent. Each answer tints the chosen button, green or red, updates the score
 * line and shows a toast. After a 1500 ms wait the quiz moves on and resets the tints. After the
 * last question the typing activity is started with the correct count in MCQ_SCORE, and the quiz
 * finishes. The second test leaves the quiz midway and resumes it from the home screen's resume
 * button until it ends, which hides that button again.
 */
package com.tortator.grammarguru

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuizTest {

    /**
     * Skips the home screen and grid by giving the lesson its level number directly.
     */
    private fun quizOfLevel1(): Activity {
        val lesson = open(Intent(RuntimeEnvironment.getApplication(), LessonActivity::class.java).putExtra("LEVEL_NUMBER", 1)).get()
        lesson.click(R.id.startQuizButton)
        return follow(lesson).get()
    }

    /**
     * Reads the default colour of a button's background tint, which is how answered buttons are
     * marked.
     */
    private fun Activity.tint(id: Int) = findViewById<Button>(id).backgroundTintList!!.defaultColor

    @Test
    fun answersAreMarkedCountedAndTheLastOpensTyping() {
        val quiz = quizOfLevel1()
        // Each question is two lines joined by a newline, one per language.
        assertEquals("She ___ to school every day.\nवह हर दिन स्कूल ___ है।", quiz.text(R.id.questionTextView))
        assertEquals(listOf("go", "goes", "going", "gone"), listOf(R.id.option1, R.id.option2, R.id.option3, R.id.option4).map { quiz.text(it) })
        // "1/2" means question 1 of 2.
        assertEquals("1/2", quiz.text(R.id.progressTextView))
        quiz.click(R.id.hintButton)
        assertEquals("He, she and it take -es here.", latestToast())

        quiz.click(R.id.option2)
        assertEquals("Correct: 1 | Wrong: 0", quiz.text(R.id.scoreTrackerTextView))
        assertEquals(quiz.getColor(R.color.correct_green), quiz.tint(R.id.option2))
        assertEquals("Correct!", latestToast())
        // The quiz waits before moving on, so the looper must run past that delay; the default 20
        // ms idle would leave question 1 on screen.
        idle(1500)
        assertEquals("2/2", quiz.text(R.id.progressTextView))
        assertEquals(1, quiz.findViewById<ProgressBar>(R.id.quizProgressBar).progress)
        // The tint is reset to white for the next question.
        assertEquals(quiz.getColor(R.color.white), quiz.tint(R.id.option2))

        // "go" is wrong for question 2, whose answer "play" is on option 3.
        quiz.click(R.id.option1)
        assertEquals("Correct: 1 | Wrong: 1", quiz.text(R.id.scoreTrackerTextView))
        assertEquals(quiz.getColor(R.color.incorrect_red), quiz.tint(R.id.option1))
        // A wrong answer also lights the correct option green.
        assertEquals(quiz.getColor(R.color.correct_green), quiz.tint(R.id.option3))
        assertEquals("Incorrect. The correct answer is: play", latestToast())
        idle(1500)
        val typing = follow(quiz).get()
        assertEquals("He ___ (read) a book every night.\nवह हर रात एक किताब ___ (पढ़ना) है।", typing.text(R.id.questionTextView))
        // One correct answer out of two is passed on to the typing screen.
        assertEquals(1, typing.intent.getIntExtra("MCQ_SCORE", -1))
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun resumeContinuesTheSavedQuizUntilItEnds() {
        // Answering one question and waiting leaves a quiz in progress for the home screen to
        // offer.
        val quiz = quizOfLevel1()
        quiz.click(R.id.option2)
        idle(1500)

        val home = launch()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btnResume).visibility)
        home.click(R.id.btnResume)
        val resumed = follow(home).get()
        // The resumed quiz restores the question, progress and score reached before leaving.
        assertEquals("They ___ football on Sundays.\nवे रविवार को फुटबॉल ___ हैं।", resumed.text(R.id.questionTextView))
        assertEquals("2/2", resumed.text(R.id.progressTextView))
        assertEquals("Correct: 1 | Wrong: 0", resumed.text(R.id.scoreTrackerTextView))
        assertEquals(1, resumed.findViewById<ProgressBar>(R.id.quizProgressBar).progress)

        resumed.click(R.id.option3)
        idle(1500)
        assertEquals(2, shadowOf(resumed).nextStartedActivity.getIntExtra("MCQ_SCORE", -1))
        // Once the quiz has ended the resume button is hidden again.
        assertEquals(View.GONE, launch().findViewById<View>(R.id.btnResume).visibility)
    }
}
