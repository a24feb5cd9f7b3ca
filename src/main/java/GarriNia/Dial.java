package GarriNia;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

/**
 * This class extends from a JComponent. That is is
 * a lightweight class and does _not_ depend on the
 * operating system (or native layer).
 * 
 * This dial stores an integer value. The event
 * generated contains the new adjusted value. It can
 * be horizontal or vertical. Dragging right (horizontal)
 * or up (vertical) increments the value.
 * 
 * The default sensitivity is 1. If the sensitivity is s, then
 * the value changes by one for every s pixels of dragging.
 * 
 * The label (if enabled) will show the cumulative value of the
 * dial.
 */
public class Dial extends JComponent implements MouseInputListener, MouseWheelListener {
    // Orientation values
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    private static final int ORIENTATION_MIN = 0;
    private static final int ORIENTATION_MAX = 1;

    // Dimensions of the dial.
    private static final int DIAL_WIDTH = 10;
    private static final int DIAL_LENGTH = 50;


    // Instance members
    private int orientation;
    private int grooveOffset = 0; // offset from 0 position
    private LinkedList<DialListener> listeners;
    /**
     * Pixel coordinate along the dial's axis where the last press happened; drags measure from
     * here.
     */
    private int originValue; // x or y value of the origin when the click occurs
    private int adjustedValue; // Store what needs to added to oldAdjustedValue to
                                // make it current. Used to communicate the value
                                // changes to the listeners in mouseDragged()
    private int oldAdjustedValue; // the displayed adjusted value
    /**
     * Last in-range value seen while dragging; mouseReleased commits it, so an out-of-range drag
     * end falls back to it.
     */
    private int lastValidValue;
    private int sensitivity; // number of dragged pixels per unit of value.

    private int minimumValue;
    private int maximumValue;
    private static final int SYSTEM_MAX_VALUE = Integer.MAX_VALUE;

    private static final int NUMBER_OF_GROOVES = 10;

    private boolean showLabel;
    private int labelLocation;          // 0 - label to the right
                                        // 1 - label to the left
                                        // 2 - label above
                                        // 3 - label below

    public static final int LABEL_ON_RIGHT = 0;
    public static final int LABEL_ON_LEFT = 1;
    public static final int LABEL_ON_TOP = 2;
    public static final int LABEL_ON_BOTTOM = 3;

    private FontMetrics fontMetrics; // font metrics for the font used to display the label.
    /**
     * The leading space plus nine digits gives the label width reserved in getPreferredSize and
     * the left-label offset.
     */
    private char[] nines = " 999999999".toCharArray(); // widest label text, used for sizing
    private Font drawingFont;
    /**
     * Restored in mouseExited so the hand cursor only shows while the pointer is over the dial.
     */
    Cursor cursorBeforeEntering = null;


    /**
     * Initialization shared by the constructors.
     */
    private void commonConstruction() {
        // Configure the listeners.
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
        listeners = new LinkedList<>();

        // Defaults for most of the values.
        sensitivity = 1;
        oldAdjustedValue = 0;


        labelLocation = LABEL_ON_RIGHT;


        // Default value range.
        minimumValue = 0;
        // The default maximum equals the groove count, giving a range of 0..10.
        maximumValue = NUMBER_OF_GROOVES;

        drawingFont = null;
    }


    /**
     * Default horizontal orientation.
     */
    public Dial() {
        super();

        commonConstruction();

        // Default orientation.
        orientation = ORIENTATION_HORIZONTAL;
    }


    /**
     * Generates a dial with a specified orientation.
     * If anything other that vertical is specified, then
     * horizontal will be used anyway.
     * @param requested orientation
     */
    public Dial(int requested) {
        super();

        commonConstruction();

        // Set or default the value.
        orientation = (((requested < ORIENTATION_MIN) || (requested > ORIENTATION_MAX)) ? ORIENTATION_HORIZONTAL : requested);
    }


    /**
     * Set the new sensitivity.<p>
     * - Number of dragged pixels per unit of value.<p>
     * - Values below 1 are raised to 1.
     * @param value
     */
    public void setSensitivity(int value) {
        sensitivity = Math.max(value, 1);
    }

    /**
     * Get the current sensitivity.
     * @return current sensitivity
     */
    public int getSensitivity() {
        return sensitivity;
    }


    /**
     * Orientation of either ORIENTATION_HORIZONTAL or
     * ORIENTATION_VERTICAL.
     * @return current orientation
     */
    public int getOrientation() {
        return orientation;
    }

    public void setLabelVisibility(boolean state) {
        showLabel = state;
    }

    /**
     * Does the label show?
     * @return true or false
     */
    public boolean getLabelVisibility() {
        return showLabel;
    }

    /**
     * Set the new label location.
     * @param newLabelLocation
     */
    public void setLabelLocation(int newLabelLocation) {
        // Not range-checked; values other than 0..3 reach the default branches, so no label space
        // is reserved and the dial sits at offset 0.
        labelLocation = newLabelLocation;
    }

    /**
     * Get the current label location.
     * @return
     */
    public int getLabelLocation() {
        return labelLocation;
    }


    /**
     * Set the new font. Empty font will be the same
     * as the parent's font.
     * @param font
     */
    @Override
    public void setFont(Font font ) {
        // Stored only for label drawing; null makes getPreferredSize keep the Graphics' current
        // font.
        drawingFont = font;
    }


    /**
     * Get the current font.
     * @return
     */
    @Override
    public Font getFont() {
        return drawingFont;
    }






    /**
     * Set the minimum value of the dial.
     */
    public void setMinimumValue(int value) {
        // Clamps to -Integer.MAX_VALUE rather than Integer.MIN_VALUE, keeping the minimum
        // negatable.
        minimumValue = Math.max(value, -SYSTEM_MAX_VALUE);

        // Clip (to the new minimum) if necessary
        if (oldAdjustedValue < minimumValue) {
            oldAdjustedValue = minimumValue;
        }
    }


    public int getMinimumValue() {
        return minimumValue;
    }


    public void setMaximumValue(int value) {
        maximumValue = Math.min(value, SYSTEM_MAX_VALUE);

        // Clip (to the new maximum) if necessary
        if (oldAdjustedValue > maximumValue) {
            oldAdjustedValue = maximumValue;
        }
    }


    public int getMaximumValue() {
        return maximumValue;
    }



    // Set and get the adjusted value.
    // Setting it bounds it to the dial's limits.
    public void setValue(int value) {
        oldAdjustedValue = Math.max(minimumValue, Math.min(value, maximumValue));
    }


    public int getValue() {
        return oldAdjustedValue;
    }


    /**
     * Add a dial listener.
     * @param dialListener to add
     */
    public void addDialListener(DialListener dialListener) {
        listeners.add(dialListener);
    }


    /**
     * Remove a dial listener.
     * @param dialListener to remove
     */
    public void removeDialListener(DialListener dialListener) {
        listeners.remove(dialListener);
    }


    /**
     * Get the dial listeners known to this dial
     * @return array of current dial listeners
     */
    public DialListener[] getDialListeners() {
        return listeners.toArray(new DialListener[0]);
    }



    /**
     * Generate a dial change event and send it to all the registered
     * listeners.
     */
    private void notifyListeners() {
        // A new event is built per listener, each carrying the clamped sum of the committed and
        // dragged values.
        ListIterator<DialListener> iter = listeners.listIterator(0);
        while (iter.hasNext()) {
            iter.next().dialChanged(new DialEvent(this,
                            Math.min(Math.max(minimumValue, oldAdjustedValue + adjustedValue),
                                     maximumValue)));
        }
    }


    /**
     * All sizes are intrinsically denoted by the const's DIAL_WIDTH
     * and DIAL_LENGTH.
     */
    @Override
    public Dimension getPreferredSize() {
        // getGraphics() returns null while the component is not displayable; an image's Graphics
        // then gives the default font. It also caches fontMetrics, which paintComponent reads.
        Graphics graphics = getGraphics();
        if (graphics == null) {
            graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        }

        // Configure the font if necessary.
        if (drawingFont != null) {
            graphics.setFont(drawingFont);
        }

        // Now store the font metrics
        fontMetrics = graphics.getFontMetrics();
        graphics.dispose();


        // =============================================================
        // Default width and height.
        int width = (orientation == ORIENTATION_HORIZONTAL? DIAL_LENGTH: DIAL_WIDTH);
        int height = (orientation == ORIENTATION_VERTICAL? DIAL_LENGTH: DIAL_WIDTH);


        // Add the label's size if it is enabled. If the label is on
        // the left or right, its width is added and the height is the
        // larger of the dial's and the label's. If the label is on top
        // or the bottom, its height is added and the width is the
        // larger of the dial's and the label's.
        if (showLabel) {
            switch (labelLocation) {
                case LABEL_ON_RIGHT:
                case LABEL_ON_LEFT:
                    // Reserves width for nine characters of nines, starting at index 1 and so
                    // omitting the leading space, plus a one-pixel gap.
                    width += (1 + fontMetrics.charsWidth(nines, 0, 9));
                    height = Math.max(height, (1 + fontMetrics.getHeight()));
                    break;

                case LABEL_ON_TOP:
                case LABEL_ON_BOTTOM:
                    width = Math.max(width, (1 + fontMetrics.charsWidth(nines, 0, 9)));
                    height += (1 + fontMetrics.getHeight());
                    break;

                default:
                    break;
            }
        }

        return new Dimension(width, height);
    }


    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }


    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }


    @Override
    public void paintComponent(Graphics graphics) {
        // Generate the origin offset.
        // - Offset used for label display.
        // - No offset used without label display.
        int xOffset = 0;
        int yOffset = 0;


        // Switch the offsets as a function of the label location.
        switch (labelLocation) {
            case LABEL_ON_RIGHT:
                xOffset = 0;

                // Draw the dial on vertically centered on the label
                if (orientation == ORIENTATION_HORIZONTAL) {
                    yOffset = (getPreferredSize().height / 2) - (DIAL_WIDTH / 2);
                } else {
                    yOffset = (getPreferredSize().height / 2) - (DIAL_LENGTH / 2);
                }
                break;

            case LABEL_ON_LEFT:
                // Leaves room for the widest label plus a one-pixel gap to the left of the dial.
                xOffset = 1 + fontMetrics.charsWidth(nines, 0, 9);

                // Draw the dial on vertically centered on the label
                if (orientation == ORIENTATION_HORIZONTAL) {
                    yOffset = (getPreferredSize().height / 2) - (DIAL_WIDTH / 2);
                } else {
                    yOffset = (getPreferredSize().height / 2) - (DIAL_LENGTH / 2);
                }
                break;

            case LABEL_ON_TOP:
                if (orientation == ORIENTATION_HORIZONTAL) {
                    xOffset = (getPreferredSize().width / 2) - (DIAL_LENGTH/2);
                } else {
                    xOffset = (getPreferredSize().width / 2) - (DIAL_WIDTH / 2);
                }
                yOffset = 1 + fontMetrics.getHeight();
                break;

            case LABEL_ON_BOTTOM:
                if (orientation == ORIENTATION_HORIZONTAL) {
                    xOffset = (getPreferredSize().width / 2) - (DIAL_LENGTH / 2);
                } else {
                    xOffset = (getPreferredSize().width / 2) - (DIAL_WIDTH / 2);
                }
                yOffset = 0;
                break;

            default:
                break;
        }


        // Step pixel increments along the length of the dial
        // to "cut-in" the grooves. Allow for a splice at grooveOffset.
        int grooveStart = 0;
        // Groove spacing in pixels: 50 / 10 = 5.
        int grooveCycle = DIAL_LENGTH / NUMBER_OF_GROOVES;


        // Generate the value string.
        String value = null;
        if (showLabel) {
            // Clamp the value to the dial's limits.
            value = Integer.toString(Math.min(Math.max(minimumValue, oldAdjustedValue + adjustedValue),
                                              maximumValue));
        }



        if (orientation == ORIENTATION_HORIZONTAL) {
            // Construct the grooves left to right.
            for (int h = 0; h < NUMBER_OF_GROOVES; ++h) {
                // Grooves sit at multiples of 5 pixels and shift by grooveOffset modulo 5, which
                // makes them appear to scroll. Lines that would reach the right edge are skipped.
                // A negative offset gives a negative remainder, shifting grooves left.
                int xVal = grooveStart + ((((h + 1) * DIAL_LENGTH) / NUMBER_OF_GROOVES) + (grooveOffset % grooveCycle));
                if (xVal + 1 < DIAL_LENGTH) {
                    graphics.setColor(Color.black);
                    graphics.drawLine(xOffset + xVal, yOffset + 1, xOffset + xVal, yOffset + DIAL_WIDTH - 2);
                    graphics.setColor(Color.white);
                    graphics.drawLine(xOffset + xVal + 1, yOffset + 1, xOffset + xVal + 1, yOffset + DIAL_WIDTH - 2);
                }
            }


            // Draw the surrounding rectangle
            graphics.setColor(Color.black);
            graphics.drawLine(xOffset, yOffset + DIAL_WIDTH - 1, xOffset + DIAL_LENGTH - 1, yOffset + DIAL_WIDTH - 1);
            graphics.drawLine(xOffset + DIAL_LENGTH - 1, yOffset + 0 , xOffset + DIAL_LENGTH - 1, yOffset + DIAL_WIDTH - 1);

            graphics.setColor(Color.white);
            graphics.drawLine(xOffset, yOffset, xOffset + DIAL_LENGTH - 1, yOffset);
            graphics.drawLine(xOffset, yOffset, xOffset, yOffset + DIAL_WIDTH - 1);




            // Draw the label starting at the appropriate point.
            int baselineY = fontMetrics.getAscent();
            if (showLabel) {
                // Position the label relative to the horizontal dial
                int xPoint = 0;
                switch (labelLocation) {
                    case LABEL_ON_RIGHT:
                        xPoint = fontMetrics.charWidth(' ') + DIAL_LENGTH+1;
                        baselineY = getPreferredSize().height/2 +
                                    fontMetrics.getHeight()/2 -
                                    fontMetrics.getDescent();
                        break;

                    case LABEL_ON_LEFT:
                        // value is non-null here because this branch only runs when showLabel is
                        // true.
                        xPoint = xOffset - (fontMetrics.charWidth(' ') + fontMetrics.charsWidth(value.toCharArray(), 0, value.length()));
                        baselineY = getPreferredSize().height/2 +
                                    fontMetrics.getHeight()/2 -
                                    fontMetrics.getDescent();
                        break;


                    case LABEL_ON_TOP:
                        xPoint = (getPreferredSize().width/2) -
                                 (fontMetrics.charsWidth(value.toCharArray(), 0, value.length())/2);
                        break;


                    case LABEL_ON_BOTTOM:
                        xPoint = (getPreferredSize().width/2) -
                                 (fontMetrics.charsWidth(value.toCharArray(), 0, value.length())/2);
                        // A top-anchored baseline pushed below the dial's height plus one pixel.
                        baselineY += DIAL_WIDTH + 1;
                        break;


                    default:
                        break;
                }

                // Display the value string
                graphics.setColor(Color.black);
                graphics.drawString(value, xPoint, baselineY);
            }
        } else { // ORIENTATION_VERTICAL
            // Construct the grooves, top to bottom. Offset them vertically.
            for (int v = 0; v < NUMBER_OF_GROOVES; ++v) {
                // As in the horizontal case, lines that would reach the bottom edge are skipped.
                int yVal = grooveStart + (((((v + 1) * DIAL_LENGTH) / NUMBER_OF_GROOVES)) + (grooveOffset % grooveCycle));
                if (yVal + 1 < DIAL_LENGTH) {
                    graphics.setColor(Color.black);
                    graphics.drawLine(xOffset+1, yOffset+yVal, xOffset + DIAL_WIDTH - 2, yOffset + yVal);
                    graphics.setColor(Color.white);
                    graphics.drawLine(xOffset, yOffset+yVal+1, xOffset + DIAL_WIDTH - 2, yOffset + yVal + 1);
                }
            }


            // Draw the surrounding rectangle
            graphics.setColor(Color.black);
            graphics.drawLine(xOffset, yOffset + DIAL_LENGTH - 1, xOffset + DIAL_WIDTH - 1, yOffset + DIAL_LENGTH - 1);
            graphics.drawLine(xOffset + DIAL_WIDTH - 1, yOffset, xOffset + DIAL_WIDTH - 1, yOffset + DIAL_LENGTH - 1);

            graphics.setColor(Color.white);
            graphics.drawLine(xOffset, yOffset, xOffset + DIAL_WIDTH - 1, yOffset);
            graphics.drawLine(xOffset, yOffset, xOffset, yOffset + DIAL_LENGTH - 1);




            // Draw the label starting at the appropriate point.
            if (showLabel) {
                // Position the label relative to the vertical dial
                int xPoint = 0;
                int yPoint = 0;
                switch (labelLocation) {
                    case LABEL_ON_RIGHT:
                        xPoint = fontMetrics.charWidth(' ') + DIAL_WIDTH + 1;
                        yPoint = getPreferredSize().height/2 +
                                 (fontMetrics.getHeight()/2) -
                                 fontMetrics.getDescent();
                        break;

                    case LABEL_ON_LEFT:
                        xPoint = xOffset - (fontMetrics.charWidth(' ') + fontMetrics.charsWidth(value.toCharArray(), 0, value.length()));
                        yPoint = getPreferredSize().height/2 +
                                 (fontMetrics.getHeight()/2) -
                                 fontMetrics.getDescent();
                        break;


                    case LABEL_ON_TOP:
                        xPoint = (getPreferredSize().width/2) -
                                 (fontMetrics.charsWidth(value.toCharArray(), 0, value.length())/2);
                        yPoint = fontMetrics.getAscent();
                        break;


                    case LABEL_ON_BOTTOM:
                        xPoint = (getPreferredSize().width/2) -
                                 (fontMetrics.charsWidth(value.toCharArray(), 0, value.length())/2);
                        yPoint = getPreferredSize().height - fontMetrics.getDescent();
                        break;


                    default:
                        break;
                }

                // Draw the string.
                graphics.setColor(Color.black);
                graphics.drawString(value, xPoint, yPoint);
            }
        }
    }


    @Override
    public void mouseDragged(MouseEvent event) {
        // The drag's value before this event, so that a return to the press point is sent too.
        int previousAdjustedValue = adjustedValue;
        if (orientation == ORIENTATION_HORIZONTAL) {
            int val = event.getX();

            // The value is measured in "clicks", which are sensitivity
            // units wide.
            adjustedValue = (val-originValue) / sensitivity;


            // Only move the grooves while the value is strictly inside the limits
            if ((adjustedValue + oldAdjustedValue) >= maximumValue) {
                // No operation (clip the maximum value).
            } else if ((adjustedValue + oldAdjustedValue) <= minimumValue) {
                // No operation (clip the minimum value).
            } else {
                // store the current position into the offset
                this.grooveOffset = val - originValue;
            }
        } else { // vertical
            // here, up is bigger.
            int val = event.getY();

            // Measure the change in y and divide by the sensitivity in pixels.
            // Reverse the adjustedValue normally because it is measured
            // in terms of mouse pixels.
            adjustedValue = (originValue - val) / sensitivity;


            // Don't allow the marker to crash the top nor bottom
            if ((adjustedValue + oldAdjustedValue) >= maximumValue) {
                // The value has reached the maximum.
            } else if ((adjustedValue + oldAdjustedValue) <= minimumValue) {
                // The value has reached the minimum.
            } else {
                // store the current position into the offset
                this.grooveOffset = originValue - val;
            }
        }


        // Update eventually.
        if (adjustedValue != 0 || previousAdjustedValue != 0) {
            notifyListeners();
        }

        // Out-of-range positions are not recorded, so lastValidValue keeps the last position
        // within the limits.
        if ((oldAdjustedValue + adjustedValue >= minimumValue) &&
            (oldAdjustedValue + adjustedValue <= maximumValue)) {
            lastValidValue = oldAdjustedValue + adjustedValue;
        }

        // The label shows the dragged value clamped to the limits even before release.
        repaint();
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        // No operation
    }

    public void mouseClicked(MouseEvent event) {
        // No action required.
    }

    public void mouseEntered(MouseEvent event) {
        // not used except to set the cursor.
        cursorBeforeEntering = getCursor();
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent event) {
        // not used except to set the cursor
        setCursor(cursorBeforeEntering);
    }

    public void mousePressed(MouseEvent event) {
        // Records the press point, and the value that a press without a drag keeps on release.
        lastValidValue = oldAdjustedValue;
        originValue = orientation == ORIENTATION_HORIZONTAL?
                      event.getX():
                      event.getY();
    }

    public void mouseReleased(MouseEvent event) {
        // Commit the last value that was within the limits
        oldAdjustedValue = lastValidValue;
        // The drag is now part of the committed value, so the label shows that value alone.
        adjustedValue = 0;
    }

    /**
     * Adjust the value by the wheel rotation, clamped to the dial's
     * limits, and notify the listeners if it changed.
     * @param event
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent event) {
        // A negative rotation, away from the user, raises the value; the result is clamped to the
        // range.
        int newValue = Math.min(Math.max(minimumValue, oldAdjustedValue - event.getWheelRotation()),
                                maximumValue);

        // update the value
        if (newValue != oldAdjustedValue) {
            oldAdjustedValue = newValue;
            // Clears any leftover drag delta so the event and label show just the committed value.
            adjustedValue = 0;

            notifyListeners();

            // Redraw.
            repaint();
        }
    }
}
