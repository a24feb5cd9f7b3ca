package PelvaVik;

import GarriNia.Dial;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

/**
 * The game itself: the main window with the Playfield, its two dials and the
 * menus, and the settings of the game.
 */
public class DGame implements ActionListener
{

	/**
	 * 0 for a human opponent, 1 for the computer, 2 for the network.
	 */
	private int secondPlayerType = 1;

	private boolean boundariesManually = false;

	private boolean computerFirst = false;

	/**
	 * index of the playfield type in OptionsInterface.playfieldOptions
	 */
	private int playfieldIdealType = OptionsInterface.NIMMETRY1;

	/**
	 * The Mex player keeps the computer strength as its evaluation bound.
	 */
	private MexPlayer mexPlayer = new MexPlayer();

	private ComputerPlayer[] computerPlayers = { new GrevlexPlayer(), new LexPlayer(), mexPlayer,
			new OddMovesPlayer() };

	private ComputerPlayer computerPlayer = mexPlayer;

	JFrame frame;

	Playfield playfield;

	Dial xDial;

	Dial yDial;

	private JMenuItem newGameItem, startItem, undoItem, redoItem, optionsItem, quitItem;

	private JRadioButtonMenuItem[] playerItems = new JRadioButtonMenuItem[computerPlayers.length];

	public DGame()
	{
		xDial = new Dial(Dial.ORIENTATION_HORIZONTAL);
		yDial = new Dial(Dial.ORIENTATION_VERTICAL);
		playfield = new Playfield(this, xDial, yDial);

		for ( Dial dial : new Dial[] { xDial, yDial } )
		{
			// The Playfield divides by its size, so the dials never reach 0.
			dial.setMinimumValue(1);
			dial.setMaximumValue(50);
			dial.setLabelVisibility(true);
			dial.addDialListener(playfield);
		}
		setXYMax(playfield.getXMax(), playfield.getYMax());

		JMenu gameMenu = new JMenu("Game");
		newGameItem = gameMenu.add("New game");
		startItem = gameMenu.add("Start");
		undoItem = gameMenu.add("Undo");
		redoItem = gameMenu.add("Redo");
		optionsItem = gameMenu.add("Options...");
		quitItem = gameMenu.add("Quit");

		JMenu computerMenu = new JMenu("Computer");
		ButtonGroup playerGroup = new ButtonGroup();
		for ( int i = 0; i < computerPlayers.length; i++ )
		{
			playerItems[i] = new JRadioButtonMenuItem(computerPlayers[i].getName(),
					computerPlayers[i] == computerPlayer);
			playerItems[i].setToolTipText(computerPlayers[i].describeStrategy());
			playerGroup.add(playerItems[i]);
			computerMenu.add(playerItems[i]);
			playerItems[i].addActionListener(this);
		}
		for ( JMenuItem item : new JMenuItem[] { newGameItem, startItem, undoItem, redoItem, optionsItem,
				quitItem } )
		{
			item.addActionListener(this);
		}

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(gameMenu);
		menuBar.add(computerMenu);

		frame = new JFrame("DGame");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setJMenuBar(menuBar);
		frame.add(playfield, BorderLayout.CENTER);
		frame.add(xDial, BorderLayout.SOUTH);
		frame.add(yDial, BorderLayout.EAST);
		frame.setSize(660, 600);
		frame.setVisible(true);

		// The Playfield has already set up its first board, with formulaic boundaries.
		start();
	}

	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new DGame();
			}
		});
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if ( source == newGameItem )
		{
			newGame();
		}
		else if ( source == startItem )
		{
			start();
		}
		else if ( source == undoItem )
		{
			playfield.undo();
		}
		else if ( source == redoItem )
		{
			playfield.redo();
		}
		else if ( source == optionsItem )
		{
			new OptionsInterface(this);
		}
		else if ( source == quitItem )
		{
			System.exit(0);
		}

		for ( int i = 0; i < playerItems.length; i++ )
		{
			if ( source == playerItems[i] )
			{
				computerPlayer = computerPlayers[i];
			}
		}
	}

	/**
	 * Sets up a new board; with formulaic boundaries play begins at once, with
	 * manual ones the board takes the clicks that build the ideal A until Start.
	 */
	public void newGame()
	{
		playfield.newGame();

		if ( ! boundariesManually )
		{
			start();
		}
	}

	/**
	 * Begins play on the board; the computer opens when it goes first.
	 */
	public void start()
	{
		playfield.start();

		if ( secondPlayerType != 0 && computerFirst )
		{
			makeComputerMove();
		}
	}

	public void makeComputerMove()
	{
		computerPlayer.move(playfield);
	}

	/**
	 * Names the winner: lastPlayer is the side that made the last move.
	 */
	public void notifyGameOver(int lastPlayer)
	{
		// indexed by lastPlayer + 1: HUMAN_PLAYED, COMPUTER_PLAYED, FIRST_PLAYED, SECOND_PLAYED
		String[] winners = { "You win!", "The computer wins.", "The first player wins.",
				"The second player wins." };

		JOptionPane.showMessageDialog(frame, winners[lastPlayer + 1], "Game over",
				JOptionPane.INFORMATION_MESSAGE);
	}

	public int getSecondPlayerType()
	{
		return secondPlayerType;
	}

	public void setSecondPlayerType(int type)
	{
		secondPlayerType = type;
	}

	public int getComputerStrength()
	{
		return mexPlayer.get_strength();
	}

	public void setComputerStrength(int strength)
	{
		mexPlayer.set_strength(strength);
	}

	public long getSeed()
	{
		return playfield.getSeed();
	}

	public void setSeed(long seed)
	{
		playfield.setSeed(seed);
	}

	public int getXMax()
	{
		return playfield.getXMax();
	}

	public int getYMax()
	{
		return playfield.getYMax();
	}

	/**
	 * Sets the board size, and the dials to match.
	 */
	public void setXYMax(int x, int y)
	{
		playfield.setXMax(x);
		playfield.setYMax(y);
		xDial.setValue(x);
		yDial.setValue(y);
		xDial.repaint();
		yDial.repaint();
	}

	public void lock()
	{
		playfield.lock();
	}

	public void unlock()
	{
		playfield.unlock();
	}

	public void setBoundariesManually(boolean manually)
	{
		boundariesManually = manually;
	}

	public boolean checkManualBoundaries()
	{
		return boundariesManually;
	}

	public void setComputerFirst(boolean first)
	{
		computerFirst = first;
	}

	public boolean getComputerFirst()
	{
		return computerFirst;
	}

	public void setPlayfieldIdealType(int type)
	{
		playfieldIdealType = type;
	}

	public int getPlayfieldIdealType()
	{
		return playfieldIdealType;
	}

}
