/*
 * Drives a real DGame window as a player would, always through the event thread: menu items are
 * pressed with doClick, and mouse and wheel events built by hand are dispatched to the Playfield
 * and the dials. Each test gets a fresh window from openWindow, and closeWindows disposes every
 * window afterwards. The act helper queues an input on the event thread while the test thread
 * polls for message dialogs owned by the main frame, records their text and closes them, so
 * game-over dialogs never block a test. pixel, click and hoverColour turn cell coordinates into
 * board pixels from the Playfield's current size and maxima, so they depend on the window having
 * been laid out.
 */
package PelvaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import GarriNia.Dial;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays a real DGame window as a player does: its menus, and mouse events on
 * its Playfield and dials.
 */
public class DGameTest {

    /**
     * Replaced before each test; pf is always the board of the current game, read from DGame's
     * package-visible field.
     */
    protected DGame game;
    protected Playfield pf;

    @Before
    public void openWindow() throws Exception {
        // The window is built on the event thread, as DGame.main builds it, and the test keeps its
        // board for the helpers.
        onEdt(() -> game = new DGame());
        pf = game.playfield;
    }

    @After
    public void closeWindows() throws Exception {
        // Disposes every window, including options windows and leftover dialogs, so no test finds
        // a window from an earlier one.
        onEdt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    @Test
    public void startOpensBoardWithBothDials() throws Exception {
        // The window from openWindow is closed first, so the frame search below finds only the one
        // that main opens.
        closeWindows();
        DGame.main(new String[0]);
        // An empty task queued after main's invokeLater runs only once that task has run, so the
        // frame exists when the search starts.
        onEdt(() -> { });
        Frame frame = null;
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && "DGame".equals(f.getTitle()))
                frame = f;
        Playfield board = find(frame, Playfield.class);
        assertTrue(board.isShowing());
        assertTrue(board.getPlayfieldIdeal().size() > 0);
        assertEquals(0, board.getPlayersIdeal().size());
        int orientations = 0;
        for (Component c : find(frame, Dial.class).getParent().getComponents())
            if (c instanceof Dial) {
                assertTrue(c.isShowing());
                // Both dials show the board's starting maxima, which the DGame constructor copies
                // onto them through setXYMax.
                assertEquals(10, ((Dial) c).getValue());
                // Each dial adds 1 plus its orientation value, so the total checks the number of
                // dials and their orientations together.
                orientations += 1 + ((Dial) c).getOrientation();
            }
        assertEquals("one horizontal and one vertical dial", 3, orientations);
    }

    @Test
    public void clickOnFreeCellIsAnsweredByComputer() throws Exception {
        // Nimmetry 1 never puts (0,0) in A.
        assertEquals(Playfield.RED_MID, hoverColour(0, 0));
        assertEquals("(0,0)", pf.getToolTipText());
        // act returns the messages shown, so an empty list means the click on a cell outside A
        // ended nothing and played nothing.
        assertEquals(0, act(() -> click(0, 0)).size());
        assertEquals(0, pf.getPlayersIdeal().size());

        Monomial move = freeCell();
        // freeCell returns a generator of A that is still open, so the hover dot there is green
        // rather than red.
        assertEquals(Playfield.GREEN_MID, hoverColour(move.getX(), move.getY()));
        act(() -> click(move.getX(), move.getY()));
        MonomIdeal played = pf.getPlayersIdeal();
        assertTrue(played.containsMonomial(move));
        assertEquals("the computer replied", 2, played.size());
    }

    @Test
    public void grevlexPlaysWholeGames() throws Exception {
        playsWholeGamesMovingFirst("Grevlex");
    }

    @Test
    public void lexPlaysWholeGames() throws Exception {
        playsWholeGamesMovingFirst("Lex");
    }

    @Test
    public void mexPlaysWholeGames() throws Exception {
        playsWholeGamesMovingFirst("Mex");
    }

    @Test
    public void oddMovesPlaysWholeGames() throws Exception {
        playsWholeGamesMovingFirst("Odd moves");
    }

    /**
     * On every playfield type the computer opens, answers each move, and the
     * game ends with its winner named once; a click after the end names nobody.
     */
    private void playsWholeGamesMovingFirst(String strategy) throws Exception {
        // Pressing the strategy's radio item makes it DGame's current computer player for the rest
        // of the test.
        act(() -> menuItem(strategy).doClick());
        for (int type = 0; type < OptionsInterface.playfieldOptions.length; type++) {
            int playfieldType = type;
            // Set before newGame so the computer opens; the 20 by 20 board is the same for every
            // playfield type.
            onEdt(() -> {
                game.setComputerFirst(true);
                game.setPlayfieldIdealType(playfieldType);
                game.setXYMax(20, 20);
            });
            // With formulaic boundaries newGame calls start at once, so the computer's opening
            // move is already made when act returns.
            List<String> messages = act(game::newGame);
            assertTrue(strategy + " opens", pf.getPlayersIdeal().size() > 0);
            String winner = "The computer wins.";
            while (!pf.isGameOver()) {
                // Each click before the last must end nothing, so no message may have appeared
                // yet.
                assertEquals(0, messages.size());
                Monomial move = freeCell();
                MonomIdeal afterMove = pf.getPlayersIdeal();
                afterMove.addMonomial(move);
                messages = act(() -> click(move.getX(), move.getY()));
                boolean replied = !afterMove.equals(pf.getPlayersIdeal());
                assertTrue(strategy + " replies", replied || pf.isGameOver());
                // Whoever moved last wins: if the computer replied, its move was last, otherwise
                // the player's move ended the game.
                winner = replied ? "The computer wins." : "You win!";
            }
            // The winning message appears exactly once, on the click that ended the game.
            assertEquals(strategy + " on " + OptionsInterface.playfieldOptions[type],
                    Collections.singletonList(winner), messages);
            // After the end a click at (0,0) shows no further message.
            assertEquals(0, act(() -> click(0, 0)).size());
        }
    }

    @Test
    public void twoPeopleTakeTurns() throws Exception {
        onEdt(() -> {
            // Type 0 is a human second player, so start never calls the computer and the two sides
            // alternate clicks.
            game.setSecondPlayerType(0);
            game.newGame();
        });
        List<String> messages = Collections.emptyList();
        int moves = 0;
        while (!pf.isGameOver()) {
            assertEquals(0, messages.size());
            Monomial move = freeCell();
            // The hover dot is green on the first player's turn and blue on the second's,
            // alternating with the move count.
            assertEquals(moves % 2 == 0 ? Playfield.GREEN_MID : Playfield.BLUE_MID,
                    hoverColour(move.getX(), move.getY()));
            MonomIdeal expected = pf.getPlayersIdeal();
            expected.addMonomial(move);
            messages = act(() -> click(move.getX(), move.getY()));
            moves++;
            assertTrue("no computer reply", expected.equals(pf.getPlayersIdeal()));
        }
        // An odd count means the first player made the last move; with 3 moves the first player
        // played moves 1 and 3.
        assertEquals(Collections.singletonList(moves % 2 == 1 ? "The first player wins."
                : "The second player wins."), messages);
    }

    @Test
    public void undoAndRedoMoves() throws Exception {
        Monomial move = freeCell();
        act(() -> click(move.getX(), move.getY()));
        MonomIdeal afterReply = pf.getPlayersIdeal();
        act(() -> menuItem("Undo").doClick());
        // One undo removes only the computer's reply, leaving the player's move alone in I.
        assertTrue(ideal(move.getX(), move.getY()).equals(pf.getPlayersIdeal()));
        act(() -> menuItem("Undo").doClick());
        assertEquals(0, pf.getPlayersIdeal().size());
        act(() -> menuItem("Redo").doClick());
        act(() -> menuItem("Redo").doClick());
        assertTrue(afterReply.equals(pf.getPlayersIdeal()));
    }

    /**
     * With manual boundaries New game does not start play, so clicks go into the playfield ideal A
     * instead of I.
     */
    @Test
    public void manualBoundariesAreBuiltByClicksThenStarted() throws Exception {
        onEdt(() -> game.setBoundariesManually(true));
        act(() -> menuItem("New game").doClick());
        act(() -> click(3, 0));
        act(() -> click(0, 3));
        assertTrue(ideal(3, 0, 0, 3).equals(pf.getPlayfieldIdeal()));
        // (4,4) lies in A and is comparable with both fence posts, so it replaces them.
        act(() -> click(4, 4));
        assertTrue(ideal(4, 4).equals(pf.getPlayfieldIdeal()));
        assertEquals(0, pf.getPlayersIdeal().size());

        act(() -> menuItem("Start").doClick());
        // After Start A is generated by (4,4) alone, so (3,4) lies outside it: the click plays
        // nothing and shows no message.
        assertEquals(0, act(() -> click(3, 4)).size());
        assertEquals(0, pf.getPlayersIdeal().size());
        // (4,4) is the only open cell, so playing it ends the game with the player moving last,
        // before any computer reply.
        assertEquals(Collections.singletonList("You win!"), act(() -> click(4, 4)));
    }

    @Test
    public void formulaicBoardsFollowTheSeed() throws Exception {
        for (int type = 0; type < OptionsInterface.playfieldOptions.length; type++) {
            int playfieldType = type;
            MonomIdeal[] boards = new MonomIdeal[2];
            for (int i = 0; i < 2; i++) {
                int game_number = i;
                onEdt(() -> {
                    game.setPlayfieldIdealType(playfieldType);
                    // The same seed is set before each of the two new games, so both games draw
                    // from the same random sequence.
                    game.setSeed(0x123456789ABL);
                    game.newGame();
                    boards[game_number] = pf.getPlayfieldIdeal();
                });
            }
            assertTrue(boards[0].size() > 0);
            // A different board for the same seed and type fails with the playfield type's name.
            assertTrue(OptionsInterface.playfieldOptions[type], boards[0].equals(boards[1]));
        }
    }

    @Test
    public void wheelAndDialsResizeTheBoard() throws Exception {
        // One notch of rotation -1 grows both maxima by 1, from the starting 10 to 11, and both
        // dials follow.
        act(() -> wheel(pf, -1));
        assertEquals(11, pf.getXMax());
        assertEquals(11, pf.getYMax());
        assertEquals(11, game.xDial.getValue());
        assertEquals(11, game.yDial.getValue());

        // A press without a drag keeps the value.
        Dial dial = game.xDial;
        act(() -> {
            mouse(dial, MouseEvent.MOUSE_PRESSED, 30, 5);
            mouse(dial, MouseEvent.MOUSE_RELEASED, 30, 5);
        });
        assertEquals(11, dial.getValue());

        act(() -> {
            mouse(dial, MouseEvent.MOUSE_PRESSED, 20, 5);
            mouse(dial, MouseEvent.MOUSE_DRAGGED, 23, 5);
            mouse(dial, MouseEvent.MOUSE_RELEASED, 23, 5);
        });
        // The drag moved 3 pixels right of the press point, and the value rose by 3, from 11 to
        // 14, carrying the board's x maximum.
        assertEquals(14, pf.getXMax());
        assertEquals(14, dial.getValue());
        // A drag that comes back to the press point brings the board back with it.
        act(() -> {
            mouse(dial, MouseEvent.MOUSE_PRESSED, 20, 5);
            mouse(dial, MouseEvent.MOUSE_DRAGGED, 22, 5);
            mouse(dial, MouseEvent.MOUSE_DRAGGED, 20, 5);
        });
        // The drag went to 22 and back to 20, so the value went up by 2 and back to 14.
        assertEquals(14, pf.getXMax());
        act(() -> mouse(dial, MouseEvent.MOUSE_RELEASED, 20, 5));
        // The dial at 14 is captured, to compare with the dial brought back to 14 by the wheel.
        BufferedImage afterDrag = image(dial);

        // The wheel stays within the range: down to the minimum of 1, and back.
        for (int i = 0; i < 20; i++)
            act(() -> wheel(dial, 1));
        // Twenty notches from 14 would reach -6, so the value stops at the minimum of 1, and the
        // board's maximum follows.
        assertEquals(1, dial.getValue());
        assertEquals(1, pf.getXMax());
        for (int i = 0; i < 13; i++)
            act(() -> wheel(dial, -1));
        // Thirteen notches up from 1 reach 14 again.
        assertEquals(14, pf.getXMax());
        assertTrue("the label shows the value", sameImage(afterDrag, image(dial)));

        act(() -> dial.setValue(99));
        // 99 lies above the maximum of 50 set in the DGame constructor, so the dial keeps 50.
        assertEquals(50, dial.getValue());
        assertTrue(new Dial(Dial.ORIENTATION_VERTICAL).getPreferredSize().height >= 50);
    }

    @Test
    public void movesRemainingComparesWithA() throws Exception {
        onEdt(() -> game.setBoundariesManually(true));
        // The click at (0,0) goes into A, not I, because manual boundaries keep the board taking
        // clicks for A until Start.
        act(() -> menuItem("New game").doClick());
        act(() -> click(0, 0));
        // Two columns left of (2,5) and five rows below it stay free, and nothing bounded.
        assertEquals("[2, 0, 5]", Arrays.toString(pf.movesRemaining(ideal(2, 5))));
    }

    @Test
    public void generatePlayfieldIdealKeepsFencePostsWithinTheMaxima() throws Exception {
        pf.setSeed(0x123456789ABL);
        // Fence posts are drawn with these maxima, which differ from the board's own maxima
        // checked below.
        pf.setFencePostXYMax(6, 8);
        pf.setNumberOfFencePosts(4);
        MonomIdeal fence = pf.generatePlayfieldIdeal();
        assertEquals(4, fence.size());
        for (Monomial m : fence) {
            // Every post has x below 8 and degree between 3 and 8, and also lies on the board.
            assertTrue(m.getX() < 8 && m.degree() <= 8 && m.degree() >= 3);
            assertTrue(m.getX() < pf.getXMax() && m.getY() < pf.getYMax());
        }
        pf.setSeed(0x123456789ABL);
        // Setting the same seed again reproduces the same four posts.
        assertTrue(fence.equals(pf.generatePlayfieldIdeal()));
    }

    @Test
    public void optionsOkAppliesEverySettingAndStartsANewGame() throws Exception {
        Container options = openOptions();
        Monomial move = freeCell();
        act(() -> click(move.getX(), move.getY()));
        // The options window locks the board, so the click plays nothing.
        assertEquals("the board ignores clicks while the options are open", 0, pf.getPlayersIdeal().size());

        List<JTextField> fields = all(options, JTextField.class);
        act(() -> {
            button(options, "Set formulaically").doClick();
            // The four text fields are, in order, the computer strength, the seed, and the board's
            // x and y maxima, as the assertions after OK show.
            fields.get(0).setText("3");
            // This seed is greater than the int range, so the check below needs the whole long
            // value.
            fields.get(1).setText("5000000000123");
            fields.get(2).setText("12");
            fields.get(3).setText("14");
            button(options, "Computer goes first").doClick();
            find(options, JComboBox.class).setSelectedIndex(OptionsInterface.SMALL_STC);
            button(options, "OK").doClick();
        });
        assertFalse(options.isShowing());
        assertFalse(game.checkManualBoundaries());
        assertEquals(1, game.getSecondPlayerType());
        assertEquals(3, game.getComputerStrength());
        assertTrue(game.getComputerFirst());
        assertEquals(OptionsInterface.SMALL_STC, game.getPlayfieldIdealType());
        assertEquals(5000000000123L, game.getSeed());
        assertEquals(12, pf.getXMax());
        assertEquals(14, pf.getYMax());
        assertEquals(12, game.xDial.getValue());
        assertEquals(14, game.yDial.getValue());
        MonomIdeal board = pf.getPlayfieldIdeal();
        assertEquals(3, board.size());
        // Computer first with a computer opponent, so the new game already holds the computer's
        // opening move.
        assertEquals("the computer opened", 1, pf.getPlayersIdeal().size());

        // The seed shown is this game's, so OK with it again gives the same board.
        Container again = openOptions();
        assertEquals("5000000000123", all(again, JTextField.class).get(1).getText());
        act(() -> {
            button(again, "Human").doClick();
            button(again, "Set formulaically").doClick();
            find(again, JComboBox.class).setSelectedIndex(OptionsInterface.SMALL_STC);
            // A human opponent, the same type, and the seed and board size left as the window
            // shows them.
            button(again, "OK").doClick();
        });
        assertEquals(0, game.getSecondPlayerType());
        assertTrue(board.equals(pf.getPlayfieldIdeal()));
        // No opening move, because a human second player never calls the computer.
        assertEquals(0, pf.getPlayersIdeal().size());
        // The first generator of the board was open at the start, so clicking it plays a move.
        act(() -> click(board.getMonomial(0).getX(), board.getMonomial(0).getY()));
        assertEquals("the board takes clicks again", 1, pf.getPlayersIdeal().size());
    }

    @Test
    public void optionsCancelOrCloseLeaveTheGameAsItWas() throws Exception {
        MonomIdeal board = pf.getPlayfieldIdeal();
        long seed = game.getSeed();
        Container options = openOptions();
        act(() -> {
            button(options, "Human").doClick();
            button(options, "Set formulaically").doClick();
            all(options, JTextField.class).get(1).setText("5000000000123");
            all(options, JTextField.class).get(2).setText("12");
            button(options, "Cancel").doClick();
        });
        assertFalse(options.isShowing());
        // Cancel discards every change: the opponent stays the computer, boundaries stay
        // formulaic, and the seed, size and board stay as they were.
        assertEquals(1, game.getSecondPlayerType());
        assertFalse(game.checkManualBoundaries());
        assertEquals(seed, game.getSeed());
        assertEquals(10, pf.getXMax());
        assertTrue(board.equals(pf.getPlayfieldIdeal()));

        Window closing = (Window) openOptions();
        // Closing the window from its title bar is simulated with a WINDOW_CLOSING event.
        act(() -> closing.dispatchEvent(new WindowEvent(closing, WindowEvent.WINDOW_CLOSING)));
        assertFalse(closing.isShowing());
        Monomial move = freeCell();
        act(() -> click(move.getX(), move.getY()));
        // Closing also unlocks the board, so a click plays the move.
        assertTrue("the board takes clicks again", pf.getPlayersIdeal().containsMonomial(move));
    }

    @Test
    public void optionsPreviewFollowsThePlayfieldType() throws Exception {
        Container options = openOptions();
        InertPlayfield preview = find(options, InertPlayfield.class);
        act(() -> button(options, "Set formulaically").doClick());
        // A formulaic preview of the default playfield type has two generators.
        assertEquals(2, preview.getPlayfieldIdeal().size());
        // Wider than tall, the shading keeps to the grid's square: a cell of the bottom row is
        // shaded just when A leaves it free.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        MonomIdeal[] a = new MonomIdeal[1];
        onEdt(() -> {
            preview.setSize(200, 100);
            a[0] = preview.getPlayfieldIdeal();
            preview.paint(image.getGraphics());
        });
        for (int x = 0; x < 10; x++)
            assertEquals(!a[0].containsMonomial(new Monomial(x, 0)), image.getRGB(10 * x + 5, 95) != -1);
        act(() -> find(options, JComboBox.class).setSelectedIndex(OptionsInterface.SMALL_STC));
        // Choosing another type in the combo box regenerates the preview, here with three
        // generators.
        assertEquals(3, preview.getPlayfieldIdeal().size());
    }

    private Container openOptions() throws Exception {
        // Menu items are found by their exact text across the whole menu bar.
        act(() -> menuItem("Options...").doClick());
        // The options window is a Frame titled Options, found among all frames by that title.
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && "Options".equals(f.getTitle()))
                return f;
        throw new AssertionError("no options window");
    }

    private static AbstractButton button(Container c, String text) {
        // Searches the whole component tree and returns the first button whose text matches
        // exactly.
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    // --- helpers: a player's input on the event thread, and what the window shows ---

    protected static void onEdt(Runnable r) throws Exception {
        // invokeAndWait blocks until r has run, and an exception thrown by r reaches the test
        // wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Runs the input on the event thread and returns the messages the main
     * window showed until it returned, closing each as a player does.
     */
    protected List<String> act(Runnable input) throws Exception {
        AtomicBoolean returned = new AtomicBoolean();
        // invokeLater, not invokeAndWait, because a modal message dialog keeps the input from
        // returning until it is closed, and only this thread can close it.
        SwingUtilities.invokeLater(() -> {
            input.run();
            returned.set(true);
        });
        List<String> messages = new ArrayList<>();
        // A move that never returns fails after 30 seconds, with the messages seen so far.
        long deadline = System.currentTimeMillis() + 30000;
        while (!returned.get()) {
            if (System.currentTimeMillis() > deadline)
                fail("the move did not return; messages so far: " + messages);
            // Message dialogs shown with the main frame as parent are owned by it, so they show up
            // among its owned windows.
            for (Window w : game.frame.getOwnedWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    messages.add((String) find(w, JOptionPane.class).getMessage());
                    // The dispose runs on the event thread while the modal dialog's own event loop
                    // keeps dispatching, which lets the blocked input return.
                    onEdt(w::dispose);
                }
            // Polls every 5 milliseconds.
            Thread.sleep(5);
        }
        return messages;
    }

    protected void click(int x, int y) {
        // The pointer enters, moves, clicks and leaves, so the board sees hover, click and exit in
        // the order a real mouse gives them.
        Point p = pixel(x, y);
        mouse(pf, MouseEvent.MOUSE_ENTERED, p.x, p.y);
        mouse(pf, MouseEvent.MOUSE_MOVED, p.x, p.y);
        mouse(pf, MouseEvent.MOUSE_CLICKED, p.x, p.y);
        mouse(pf, MouseEvent.MOUSE_EXITED, p.x, p.y);
    }

    /**
     * The pixel of the board that Playfield rounds to cell (x,y).
     */
    protected Point pixel(int x, int y) {
        // Cell sizes use integer division, and row 0 is at the bottom: with width 600, height 500
        // and both maxima 10, cell (3,2) gives x = 3 * 60 + 1 = 181 and y = 500 - 2 * 50 - 1 =
        // 399, one pixel inside the cell's lower-left corner.
        return new Point(x * (pf.getWidth() / pf.getXMax()) + 1,
                pf.getHeight() - y * (pf.getHeight() / pf.getYMax()) - 1);
    }

    protected static void wheel(Component c, int rotation) {
        // Unit scrolling by 1 with the given rotation; the tests show -1 growing the value and 1
        // shrinking it.
        c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    protected static void mouse(Component c, int id, int x, int y) {
        // Left button, one click, no modifiers; dispatchEvent handles it at once on the calling
        // thread, which is why callers run it on the event thread.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * The colour of the dot painted on the cell under the mouse.
     */
    protected Color hoverColour(int x, int y) throws Exception {
        Point p = pixel(x, y);
        BufferedImage image = new BufferedImage(pf.getWidth(), pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            // The board is painted into the image while the pointer is over the cell, then the
            // pointer leaves so no hover state is left behind.
            mouse(pf, MouseEvent.MOUSE_ENTERED, p.x, p.y);
            mouse(pf, MouseEvent.MOUSE_MOVED, p.x, p.y);
            pf.paint(image.getGraphics());
            mouse(pf, MouseEvent.MOUSE_EXITED, p.x, p.y);
        });
        // just left of and above the mouse, clear of the grid lines and the covered area
        return new Color(image.getRGB(p.x - 1, p.y - 1));
    }

    protected static BufferedImage image(Component c) throws Exception {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> {
            // The image is filled before painting, so pixels the component leaves unpainted are
            // the same in every capture.
            image.getGraphics().fillRect(0, 0, c.getWidth(), c.getHeight());
            c.paint(image.getGraphics());
        });
        return image;
    }

    protected static boolean sameImage(BufferedImage a, BufferedImage b) {
        // Compares over a's size, so b must be at least as large; two captures of the same dial
        // have equal sizes.
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getRGB(x, y) != b.getRGB(x, y))
                    return false;
        return true;
    }

    /**
     * A generator of A not yet covered by I: one exists until the game is over.
     */
    protected Monomial freeCell() {
        // Returns the first open generator in the ideal's iteration order.
        for (Monomial m : pf.getPlayfieldIdeal())
            if (pf.isValidGenerator(m))
                return m;
        throw new AssertionError("no free cell");
    }

    protected static MonomIdeal ideal(int... xy) {
        MonomIdeal I = new MonomIdeal();
        // Takes the arguments as x, y pairs, so their count must be even.
        for (int i = 0; i < xy.length; i += 2)
            I.addMonomial(new Monomial(xy[i], xy[i + 1]));
        return I;
    }

    protected JMenuItem menuItem(String text) {
        // Searches every menu of the bar, so both the Game items and the computer strategies are
        // found by their exact text.
        for (int i = 0; i < game.frame.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = game.frame.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
                if (menu.getItem(j).getText().equals(text))
                    return menu.getItem(j);
        }
        throw new AssertionError("no menu item " + text);
    }

    protected static <T> List<T> all(Component c, Class<T> type) {
        // Depth-first, with c itself first when it matches.
        List<T> found = new ArrayList<>();
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                found.addAll(all(child, type));
        return found;
    }

    protected static <T> T find(Component c, Class<T> type) {
        List<T> found = all(c, type);
        // Returns null when nothing matches, so a caller that uses the result then fails with a
        // NullPointerException.
        return found.isEmpty() ? null : found.get(0);
    }
}
