/*
 * Drives Compose UI in Robolectric tests without the ui-test library. It walks every window root
 * the WindowManagerGlobal holds and collects each attached Compose root. It then reads their
 * merged semantics trees to find, read and act on nodes. Time moves only through idle, which
 * advances the main looper in 16 ms steps and lays out any root with pending measure or layout.
 * Every action here (click, setText, pullDown) ends with idle so recomposition settles before the
 * next lookup. waitUntil mixes such frames with short real sleeps so background threads can finish
 * their work.
 */
package com.evtatia.agrilinkvocpro

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** A small stand-in for compose ui-test (not served here): finds Compose roots in every window and drives them through semantics. */
object ComposeDriver {
    /** Runs the main looper in 16 ms frames of fake time. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun idle(frames: Int = 30) {
        // The default 30 frames advance the looper by 30 × 16 = 480 ms.
        repeat(frames) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Roots with pending measure or layout are laid out at once, so semantics and bounds
            // read after idle match the latest composition.
            roots().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
        }
    }

    /** Frames until [condition] holds; each frame also lets real time pass for network and disk threads. */
    fun waitUntil(maxFrames: Int = 800, condition: () -> Boolean) {
        repeat(maxFrames) {
            // A condition that throws, such as find on a node not yet composed, counts as not met
            // rather than failing the test.
            if (runCatching(condition).getOrDefault(false)) return
            // The 10 ms real sleep lets network and disk threads progress; at the default 800
            // frames a wait spans at least 8 s of real time and 12.8 s of looper time.
            Thread.sleep(10)
            idle(1)
        }
        // The dump of every node's id and texts shows what the screen held when the wait gave up.
        throw AssertionError("condition not met:\n" + dump())
    }

    fun roots(): List<ViewRootForTest> {
        // mViews is read by reflection so that dialog and popup windows are searched along with
        // activity windows.
        val windows: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
        // Roots that are no longer attached to a window are dropped.
        return windows.flatMap { composeRootsIn(it) }.filter { it.view.isAttachedToWindow }
    }

    /**
     * Depth-first search; a Compose root is still descended into, so nested roots are collected
     * too.
     */
    private fun composeRootsIn(v: View): List<ViewRootForTest> = buildList {
        if (v is ViewRootForTest) add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) addAll(composeRootsIn(v.getChildAt(i)))
    }

    /**
     * Merged semantics fold children's text into clickable parents, so a button's label and its
     * click action sit on one node.
     */
    fun nodes(): List<SemanticsNode> = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * Joins plain text, editable text and content description, in that order, so one lookup
     * matches labels, text fields and images; absent properties add nothing.
     */
    fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    fun dump(): String = nodes().joinToString("\n") { "#${it.id} ${texts(it)}" }

    fun find(predicate: (SemanticsNode) -> Boolean): SemanticsNode =
        nodes().firstOrNull(predicate) ?: throw AssertionError("no matching node in:\n" + dump())

    /**
     * Takes the first match in window and tree order and fails with a dump when none exists;
     * exists answers the same question without failing.
     */
    fun onText(s: String) = find { s in texts(it) }
    fun exists(s: String) = nodes().any { s in texts(it) }
    fun waitFor(s: String) = waitUntil { exists(s) }
    /**
     * A node counts as enabled unless it carries the Disabled property.
     */
    fun enabled(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Disabled) == null

    fun click(n: SemanticsNode) {
        // Invokes the semantics click action directly instead of sending touches; a node without
        // OnClick fails with its texts in the message.
        checkNotNull(n.config.getOrNull(SemanticsActions.OnClick)) { "not clickable: ${texts(n)}" }.action!!.invoke()
        idle()
    }

    fun click(s: String) = click(onText(s))

    /** A finger dragged down from the node's centre by [distance] px, the way pull to refresh is done. */
    fun pullDown(n: SemanticsNode, distance: Float = 800f) {
        val window = (n.root as ViewRootForTest).view.rootView
        val c = n.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, dy: Float) =
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, c.x, c.y + dy, 0))
        send(MotionEvent.ACTION_DOWN, 0f)
        // Ten moves of a tenth of the distance each, one frame apart, e.g. 80, 160 … 800 px for
        // the default, so the gesture arrives as a drag and not a jump.
        for (step in 1..10) {
            idle(1)
            send(MotionEvent.ACTION_MOVE, distance * step / 10)
        }
        // Release at the full distance; the following idle lets the refresh start.
        send(MotionEvent.ACTION_UP, distance)
        idle()
    }

    fun setText(n: SemanticsNode, s: String) {
        // Replaces the whole field content through the SetText action rather than typing key by
        // key.
        checkNotNull(n.config.getOrNull(SemanticsActions.SetText)) { "not editable" }.action!!.invoke(AnnotatedString(s))
        idle()
    }
}
