/*
 * Robolectric tests of the day streak and of the back buttons. To fake earlier days, the streak
 * test writes "last_quiz_date" into the "grammar_pref" preferences itself and then calls
 * PrefManager.updateStreak. The back test opens four screens with the first asset level and checks
 * that each back button finishes its screen.
 */
package com.tortator.grammarguru

import android.content.Context
import android.content.Intent
import com.tortator.grammarguru.utils.JsonHelper
import com.tortator.grammarguru.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class StreakAndBackTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes an ISO date a given number of days back; the test relies on PrefManager reading this
     * file and key.
     */
    private fun lastSaveDaysAgo(days: Long) = app.getSharedPreferences("grammar_pref", Context.MODE_PRIVATE).edit()
        .putString("last_quiz_date", LocalDate.now().minusDays(days).toString()).apply()

    @Test
    fun streakGrowsDayByDayAndRestartsAfterAGap() {
        val prefs = PrefManager(app)
        prefs.updateStreak()
        // A second update on the same day leaves the streak at 1.
        prefs.updateStreak()
        assertEquals(1, prefs.getStreak())
        lastSaveDaysAgo(1)
        // A last save one day ago extends the streak from 1 to 2.
        prefs.updateStreak()
        assertEquals(2, prefs.getStreak())
        assertEquals("2 Day Streak", launch().text(R.id.streakTextView))
        lastSaveDaysAgo(2)
        // A gap of two days restarts the streak at 1.
        prefs.updateStreak()
        assertEquals(1, prefs.getStreak())
    }

    @Test
    fun backButtonsCloseTheirScreens() {
        val level = JsonHelper.loadJSONFromAsset(app)!!.levels[0]
        for (screen in listOf(LevelSelectActivity::class.java, LessonActivity::class.java, QuizActivity::class.java, TypingQuestionActivity::class.java)) {
            val activity = open(Intent(app, screen).putExtra("LEVEL_DATA", level)).get()
            activity.click(R.id.backButton)
            // The screen's name serves as the assertion message, so a failure names the screen.
            assertTrue(screen.simpleName, activity.isFinishing)
        }
    }
}
