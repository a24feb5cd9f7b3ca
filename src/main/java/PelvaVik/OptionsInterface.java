/*
 * Builds a Swing options window for a DGame, fills it from the game's current settings, and locks
 * the game while the window is open. Radio buttons switch which fields are enabled. OK parses the
 * text fields, pushes every setting into the game and starts a new game. OK, Cancel or closing the
 * window from the title bar then stop the demo timer and unlock the game. A Swing Timer rebuilds a
 * preview InertPlayfield every two seconds from the selected playfield style, using one shared
 * random generator, so the preview keeps showing a new random ideal of that style.
 */
package PelvaVik;

import DaltaRio.MarsagliaRandomGenerator;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class OptionsInterface implements ActionListener, WindowListener {

	/**
	 * The single window built by the constructor; it is disposed on OK or Cancel, by shutdown, or
	 * by the title bar close through DISPOSE_ON_CLOSE.
	 */
	private JFrame optionsWindow;
	
	private int hilbertSeed;


	/**
	 * Read only in the constructor, to pick which boundary button starts selected. Left false,
	 * "Set manually" starts selected and the four formula fields start disabled.
	 */
	private boolean randomGeneration = false;

	
	private ButtonGroup playerGroup;
	private ButtonGroup boundaryGroup;

	private JRadioButton humanButton, computerButton, networkButton;
	private JRadioButton manualBoundariesButton;
	private JRadioButton formulaicBoundariesButton;

	private String[] strategyNames;
	private JTextField seedField; // for using an integer seed
	private JTextField xMaxField, yMaxField, strengthField;
	private JComboBox playfieldBox;

	private JButton okButton;
	private JButton cancelButton;
	
	private JCheckBox computerFirst;
	
	private DGame myGame;
	/**
	 * Fonts are tried in this order. The last entry is kept even if its family doesn't match, so
	 * myFont ends up non-null.
	 */
	private static final String [] fontList = {"Euphemia UCAS","SansSerif"};
	/**
	 * Must equal fontList.length; the font loop indexes fontList up to this bound.
	 */
	private static final int numberOfFonts= 2;
	
	private Font myFont=null;
	
	private InertPlayfield demo_level;
	private Timer demo_timer;
	/**
	 * One generator serves every demo ideal, so each timer tick draws a different preview of the
	 * same style.
	 */
	private MarsagliaRandomGenerator rg = new MarsagliaRandomGenerator();
	
	/**
	 * Index order matches the constants below; the combo box index goes both to makeDemoLevel and
	 * to DGame.setPlayfieldIdealType.
	 */
	protected static String[] playfieldOptions = {"Nimmetry 1","Nimmetry 2", "Small Staircase","Nimmetry 3","RandNim"};
	
	final static int NIMMETRY1 = 0;
	final static int NIMMETRY2 = 1;
	final static int SMALL_STC = 2;
	final static int NIMMETRY3 = 3;
	final static int RANDNIM = 4;
	

	/**
	 * Components must exist before enableOrDisableFormulas and makeDemoLevel read them, so the
	 * steps run in order: controls, panels, demo, then show and lock.
	 */
	public OptionsInterface(final DGame myGame) {
		this.myGame = myGame;
		
		// select a font to display.
		for (int i = 0;myFont==null && i<numberOfFonts; i++) {
			myFont = new Font(fontList[i],Font.BOLD, 14);
			// A missing font comes back in the Dialog family, so the next one in the list is tried.
			if (i + 1 < numberOfFonts && !myFont.getFamily().equals(fontList[i])) {
				myFont = null;
			}
		}
		
		optionsWindow = new JFrame();
		optionsWindow.setTitle("Options");
		optionsWindow.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		optionsWindow.addWindowListener(this);

		playerGroup = new ButtonGroup();
			
		humanButton = new JRadioButton("Human");
		humanButton.setFont(myFont);
		humanButton.setToolTipText("play another human");
		humanButton.setMnemonic(KeyEvent.VK_H);

		computerButton = new JRadioButton("Computer");
		computerButton.setFont(myFont);
		computerButton.setToolTipText("play against the computer");
		computerButton.setMnemonic(KeyEvent.VK_P);

		
		networkButton = new JRadioButton("Network");
		networkButton.setFont(myFont);
		networkButton.setToolTipText("play someone on the network");
		networkButton.setMnemonic(KeyEvent.VK_N);
		networkButton.setEnabled(false); // not implemented yet

		humanButton.addActionListener(this);
		computerButton.addActionListener(this);
		
		playerGroup.add(humanButton);
		playerGroup.add(computerButton);
		
		// Player type 0 selects Human and 1 selects Computer; any other value leaves both
		// unselected, and OK then takes the network branch.
		switch(this.myGame.getSecondPlayerType()) {
		case 0: // human
			humanButton.setSelected(true);
			break;
		case 1: // computer
			computerButton.setSelected(true);
			break;
		}
		
		// The strength field and the computer-first box are enabled only while Computer is
		// selected; actionPerformed keeps them in step when the choice changes.
		strengthField = new JTextField(Integer.toString(myGame.getComputerStrength()),3);
		strengthField.setFont(myFont);
		strengthField.setToolTipText("<html>how strong the computer is</html>");
		strengthField.setEnabled(computerButton.isSelected());

		// Always starts unchecked, whatever the game's current setting.
		computerFirst = new JCheckBox("Computer goes first",false);
		computerFirst.setFont(myFont);
		computerFirst.setToolTipText("<html>whether computer or human goes first</html>");
		computerFirst.setEnabled(computerButton.isSelected());

		// Set up the formulaic boundaries' various components
		
		boundaryGroup = new ButtonGroup();

		// what kind of boundaries will we use?
		manualBoundariesButton = new JRadioButton("Set manually");
		formulaicBoundariesButton = new JRadioButton("Set formulaically");
		manualBoundariesButton.setFont(myFont);
		formulaicBoundariesButton.setFont(myFont);
		manualBoundariesButton.setToolTipText("choose boundaries at beginning of game");
		formulaicBoundariesButton.setToolTipText("choose boundaries according to random seed and other data");
		manualBoundariesButton.setMnemonic(KeyEvent.VK_M);
		formulaicBoundariesButton.setMnemonic(KeyEvent.VK_F);
			
		manualBoundariesButton.addActionListener(this);
		formulaicBoundariesButton.addActionListener(this);
		
		if (randomGeneration) {
			manualBoundariesButton.setSelected(false);
			formulaicBoundariesButton.setSelected(true);
		}
		else {
			manualBoundariesButton.setSelected(true);
			formulaicBoundariesButton.setSelected(false);
		}
		
		// The group makes the two boundary choices exclusive, so enableOrDisableFormulas only
		// needs to read the formulaic button.
		boundaryGroup.add(manualBoundariesButton);
		boundaryGroup.add(formulaicBoundariesButton);

		
		// Set up the formula-based boundaries' various components
		
		seedField	= new JTextField(Long.toString(myGame.getSeed()), 12);
		seedField.setFont(myFont);
		seedField.setToolTipText("<html>which field to play</html>");
		
		playfieldBox	= new JComboBox(playfieldOptions);
		playfieldBox.setFont(myFont);
		playfieldBox.setToolTipText("<html>Style of the playfield</html>");
		
		
		
		xMaxField = new JTextField(Integer.toString(myGame.getXMax()), 3);
		yMaxField = new JTextField(Integer.toString(myGame.getYMax()), 3);
		xMaxField.setFont(myFont);
		yMaxField.setFont(myFont);
		xMaxField.setToolTipText("largest x value for generator of goal ideal");
		yMaxField.setToolTipText("largest y value for generator of goal ideal");
		
		// Called after both boundary buttons and all four formula fields exist, because it reads
		// and sets each of them.
		enableOrDisableFormulas();

		// Now set up the buttons for the whole panel.
		
		okButton = new JButton("OK");
		okButton.setMnemonic(KeyEvent.VK_O);
		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic(KeyEvent.VK_C);
		
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		playfieldBox.addActionListener(this);
		
		// All the pieces have been put together.  Now stick them all in a panel, put the panel into the window, 
		// and make the window go visible.
				
		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
		
		JPanel labelPanel = new JPanel();
		labelPanel.add(new JLabel("<html><b>Options</b></html>"));
		
		optionsPanel.add(labelPanel);
		optionsPanel.add(new JSeparator());
		
		JPanel playerPanel = new JPanel();
		
		
		
		
		playerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Whom do you want to play?", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, myFont));
		JPanel interiorPanel = new JPanel();
		interiorPanel.setLayout(new BoxLayout(interiorPanel, BoxLayout.X_AXIS));
		JPanel interiorInteriorPanel = new JPanel();
		// Zero rows with one column stacks any number of buttons vertically; the glue on each side
		// centres the column.
		interiorInteriorPanel.setLayout(new GridLayout(0,1));
		interiorInteriorPanel.add(computerButton);
		interiorInteriorPanel.add(humanButton);
		interiorInteriorPanel.add(networkButton);
		interiorPanel.add(Box.createHorizontalGlue());
		interiorPanel.add(interiorInteriorPanel);
		interiorPanel.add(Box.createHorizontalGlue());
		
		playerPanel.add(interiorPanel);
		
		
		
		optionsPanel.add(playerPanel);
	
		JPanel strengthPanel = new JPanel();
		strengthPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "How smart is the computer (higher is smarter)?", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, myFont));
		JPanel tmpsPanel = new JPanel();
		tmpsPanel.setLayout(new BoxLayout(tmpsPanel,BoxLayout.Y_AXIS));
		
		
		
		JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
		tmpPanel.add(Box.createHorizontalGlue());
		tmpPanel.add(strengthField);
		tmpPanel.add(Box.createHorizontalGlue());
		tmpsPanel.add(tmpPanel);
		tmpsPanel.add(computerFirst);
		strengthPanel.add(tmpsPanel);
		
		
		optionsPanel.add(strengthPanel);
		// Set up the boundaries panel.
		
		JPanel boundaryPanel = new JPanel();
		boundaryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "How shall we determine boundaries?", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, myFont));
		boundaryPanel.setLayout(new BoxLayout(boundaryPanel,BoxLayout.Y_AXIS));
		
		
		JPanel boundaryInteriorPanel = new JPanel();
		boundaryInteriorPanel.setLayout(new BoxLayout(boundaryInteriorPanel, BoxLayout.X_AXIS));
		
		JPanel boundaryInteriorInteriorPanel = new JPanel();
		boundaryInteriorInteriorPanel.setLayout(new GridLayout(0,1));
		boundaryInteriorInteriorPanel.add(manualBoundariesButton);
		boundaryInteriorInteriorPanel.add(formulaicBoundariesButton);
		boundaryInteriorPanel.add(Box.createHorizontalGlue());
		boundaryInteriorPanel.add(boundaryInteriorInteriorPanel);
		
		boundaryInteriorPanel.add(Box.createHorizontalGlue());
		
		boundaryPanel.add(boundaryInteriorPanel);
				
		// Set up the formula-- specific part, and have it ready. 
		
		JPanel formulaPanel = new JPanel();		
		// Two columns pair each label with its field, row by row, in the order they are added
		// below.
		formulaPanel.setLayout(new GridLayout(0,2));
		boundaryPanel.add(formulaPanel);
		
		formulaPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Formula", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, myFont));
		
		JLabel tmp = new JLabel("Random seed? ");
		tmp.setFont(myFont);
		tmp.setDisplayedMnemonic('R');
		// Ties the label's mnemonic to the field, so the key combination focuses the seed field.
		tmp.setLabelFor(seedField);
		formulaPanel.add(tmp);
		formulaPanel.add(seedField);
		
		tmp = new JLabel("Farthest right? ");
		tmp.setFont(myFont);
		tmp.setDisplayedMnemonic('r');
		tmp.setLabelFor(xMaxField);
		formulaPanel.add(tmp);
		formulaPanel.add(xMaxField);
	
		tmp = new JLabel("Farthest up? ");
		tmp.setFont(myFont);
		tmp.setDisplayedMnemonic('u');
		tmp.setLabelFor(yMaxField);
		formulaPanel.add(tmp);
		formulaPanel.add(yMaxField);
		
		tmp = new JLabel("Which playfield?");
		tmp.setFont(myFont);
		tmp.setDisplayedMnemonic('W');
		tmp.setLabelFor(playfieldBox);
		formulaPanel.add(tmp);
		formulaPanel.add(playfieldBox);
		
		// This object is the listener, so each tick arrives in actionPerformed and calls
		// makeDemoLevel.
		demo_timer = new Timer(2000, this); // updates the demo every 2 seconds.
		
		demo_level = new InertPlayfield();

		
		// Draws the first preview and starts the timer, so the preview is shown before the window
		// appears.
		makeDemoLevel(playfieldBox.getSelectedIndex());
		JPanel demoPanel = new JPanel();
		demoPanel.setLayout(new FlowLayout());
		demoPanel.add(demo_level);
		boundaryPanel.add(demoPanel);

		optionsPanel.add(boundaryPanel);
		
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel,BoxLayout.X_AXIS));
		
		buttonsPanel.add(Box.createHorizontalGlue());

		buttonsPanel.add(okButton);
			
		buttonsPanel.add(Box.createHorizontalGlue());

		buttonsPanel.add(cancelButton);
		
		buttonsPanel.add(Box.createHorizontalGlue());

		optionsPanel.add(buttonsPanel);
		
		optionsWindow.add(optionsPanel);
	
		// pack sizes the window to the preferred sizes of the nested panels before it becomes
		// visible; the game stays locked until OK, Cancel or a title bar close.
		optionsWindow.pack();
		optionsWindow.setVisible(true);
		if (optionsWindow != null) {
			this.myGame.lock();
		}
	}

	/**
	 * All four formula inputs follow the formulaic button together; under manual boundaries none
	 * can be edited.
	 */
	public void enableOrDisableFormulas() {
		seedField.setEnabled(formulaicBoundariesButton.isSelected());
		playfieldBox.setEnabled(formulaicBoundariesButton.isSelected());
		xMaxField.setEnabled(formulaicBoundariesButton.isSelected());
		yMaxField.setEnabled(formulaicBoundariesButton.isSelected());
	}

	/**
	 * Only disposes the window; stopping the demo timer and unlocking the game happen in
	 * actionPerformed and windowClosing.
	 */
	public void shutdown() {
		if (optionsWindow != null) {
			optionsWindow.dispose();
		}
	}
	
	/**
	 * The checks are separate ifs rather than else-ifs, so OK passes both the apply block and the
	 * close block. Settings and newGame run before the window closes and the game unlocks.
	 */
	public void actionPerformed(ActionEvent e) {
		if ((e.getSource() == humanButton) || (e.getSource() == computerButton)) {
			strengthField.setEnabled(computerButton.isSelected());
			computerFirst.setEnabled(computerButton.isSelected());
		}
		if ((e.getSource() == manualBoundariesButton) || (e.getSource() == formulaicBoundariesButton)) {
			enableOrDisableFormulas();
		}
		if (e.getSource() == okButton) {
			// Parsing non-numeric text throws NumberFormatException before any setting is applied,
			// leaving the window open and the game locked.
			Long seed = new Long(seedField.getText());
			Integer xMax = new Integer(xMaxField.getText()), yMax = new Integer(yMaxField.getText());
			Integer strength = new Integer(strengthField.getText());
			// True here means manual boundaries; the seed, bounds and playfield type are still
			// passed to the game either way.
			myGame.setBoundariesManually(manualBoundariesButton.isSelected());
			myGame.setSeed(seed);
			myGame.setXYMax(xMax, yMax);
			// The network branch runs only when neither Human nor Computer is selected, since
			// networkButton is disabled and never added to the group.
			if (humanButton.isSelected()) {
				myGame.setSecondPlayerType(0);
			}
			else if (computerButton.isSelected()) {
				myGame.setSecondPlayerType(1);
			}
			else { // network
				myGame.setSecondPlayerType(2);
			}
			myGame.setComputerStrength(strength);
			myGame.setComputerFirst(computerFirst.isSelected());
			
			// Passes the combo box index, which lines up with the NIMMETRY1 to RANDNIM constants.
			myGame.setPlayfieldIdealType(playfieldBox.getSelectedIndex());
			myGame.newGame();
		}
		// Both buttons end the dialog: stopping the timer halts preview rebuilds, and unlock
		// undoes the lock taken when the window opened.
		if ((e.getSource() == okButton) || (e.getSource() == cancelButton)) {
			demo_timer.stop();
			optionsWindow.dispose();
			myGame.unlock();
		}
		// A timer tick or a new combo box choice both draw a fresh preview of the currently
		// selected style.
		if ((e.getSource() == demo_timer) || (e.getSource() == playfieldBox)) {
			makeDemoLevel(playfieldBox.getSelectedIndex());
		}
	}
	
	/**
	 * Maps a combo box index to a new random ideal of that style. An index outside 0 to 4, such as
	 * -1 from a combo box with nothing selected, falls to the default and builds a RandNim ideal.
	 */
	public void makeDemoLevel(int which) {
		MonomIdeal I;
		switch(which) {
		case NIMMETRY1:
			I = new RectangleMonomIdeal(rg);
			break;
		case NIMMETRY2:
			I = new HyperbolicMonomIdeal(rg);
			break;
		case SMALL_STC:
			I = new SmallStaircaseMonomIdeal(rg);
			break;
		case NIMMETRY3:
			I = new SymmetricMonomIdeal(rg.nextInt(5)+1,rg);
			break;
		case RANDNIM:
			I = new RandNimMonomIdeal(rg);
			break;
		default:
			I = new RandNimMonomIdeal(rg);
				
		}
		// The preview is swapped in place, so the panel holding demo_level needs no relayout; the
		// timer is then started so later ticks keep refreshing it.
		demo_level.reassignIdeal(I);
		demo_timer.start();
	}

	public void windowActivated(WindowEvent arg0) {
	}

	public void windowClosed(WindowEvent arg0) {
	}

	/**
	 * Closing the window by the title bar stops the demo timer and unlocks the game.
	 */
	public void windowClosing(WindowEvent arg0) {
		// The window itself is disposed by the DISPOSE_ON_CLOSE close operation set in the
		// constructor, so this method only stops the timer and releases the game.
		demo_timer.stop();
		myGame.unlock();	
	}

	public void windowDeactivated(WindowEvent arg0) {
	}

	public void windowDeiconified(WindowEvent arg0) {
	}

	public void windowIconified(WindowEvent arg0) {
	}

	public void windowOpened(WindowEvent arg0) {
	}
}
