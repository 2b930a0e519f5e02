/*
 * Robolectric tests of the level grid: each one launches the home screen, taps the start button
 * and opens whatever activity that tap started. The grid's RecyclerView is then laid out by idling
 * the main looper, and its cards are inspected through their view holders. The first test seeds a
 * best score in PrefManager before the grid exists, then saves another while the grid is stopped,
 * and checks that both show. The second test taps a card and follows it into that level's lesson.
 */
package com.tortator.grammarguru

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortator.grammarguru.utils.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LevelSelectTest {

    /**
     * Counts the filled stars on a card by asking each star's shadowed drawable which resource it
     * was built from. In this file a score of 65 gives 3 stars and a score of 100 gives 5.
     */
    private fun stars(card: LevelAdapter.LevelViewHolder) =
        listOf(card.star1, card.star2, card.star3, card.star4, card.star5)
            .count { shadowOf(it.drawable).createdFromResId == R.drawable.ic_star_filled }

    @Test
    fun gridShowsEveryLevelWithItsBestScore() {
        val home = launch()
        // The score must be saved before the grid is created, because the grid reads scores when
        // it builds its cards.
        PrefManager(home).saveLevelScore(1, 65)
        home.click(R.id.btnStartLearning)
        val controller = follow(home)
        val grid = controller.get()
        // Without this layout pass no view holders exist, so levelCard would fail its cast on
        // null.
        idle()
        val recycler = grid.findViewById<RecyclerView>(R.id.levelsRecyclerView)
        assertEquals(3, (recycler.layoutManager as GridLayoutManager).spanCount)
        assertEquals(2, recycler.adapter!!.itemCount)

        val scored = levelCard(grid, 0)
        assertEquals("Level 1", scored.levelNumber.text.toString())
        assertEquals("Present Simple", scored.levelTopic.text.toString())
        // A best score of 65 colours its card red.
        assertEquals(grid.getColor(R.color.incorrect_red), scored.cardView.cardBackgroundColor.defaultColor)
        assertEquals(3, stars(scored))

        val fresh = levelCard(grid, 1)
        // A level with no saved score hides its whole star row.
        assertEquals(View.GONE, fresh.starRatingLayout.visibility)
        assertEquals(grid.getColor(R.color.unlocked_level_bg), fresh.cardView.cardBackgroundColor.defaultColor)

        // A score saved while the grid is in the background shows when it comes back.
        PrefManager(grid).saveLevelScore(2, 100)
        // Runs the full stop and restart cycle so the grid reloads scores on resume, and idles
        // again so the rebound cards are laid out.
        controller.pause().stop().restart().start().resume()
        idle()
        // The card is looked up again on each line rather than reusing `fresh`, since a rebind may
        // hand back a different holder.
        assertEquals(View.VISIBLE, levelCard(grid, 1).starRatingLayout.visibility)
        assertEquals(grid.getColor(R.color.correct_green), levelCard(grid, 1).cardView.cardBackgroundColor.defaultColor)
        assertEquals(5, stars(levelCard(grid, 1)))
    }

    @Test
    fun cardOpensTheLessonOfItsLevel() {
        val home = launch()
        home.click(R.id.btnStartLearning)
        val grid = follow(home).get()
        idle()
        // Position 1 is the second card, so the lesson opened must be Level 2.
        levelCard(grid, 1).itemView.performClick()
        val lesson = follow(grid).get()
        assertEquals("Level 2: Past Simple", lesson.text(R.id.lessonTopicTitle))
        assertTrue(lesson.text(R.id.lessonTextView).startsWith("Use the past simple"))
    }
}
