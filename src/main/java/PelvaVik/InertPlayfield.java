package PelvaVik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.ListIterator;

import javax.swing.JComponent;

/**
 * An inert representation of a game board (A monomial ideal)
 *
 */
public class InertPlayfield extends JComponent {

    public InertPlayfield() {
        super();
    }

    public InertPlayfield(MonomIdeal M) {
        super();
        this.A = M;
    }

    public InertPlayfield(MonomIdeal M, int xscale, int yscale) {
        super();
        this.A = M;
        this.xscale = xscale;
        this.yscale = yscale;
    }

    public void reassignIdeal(MonomIdeal M) {
        this.A = M;
        repaint();
    }

    public void setXMax(int max) {
        this.xmax = max;
        repaint();
    }

    public void setYMax(int max) {
        this.ymax = max;
        repaint();
    }

    public int getXMax() {
        return xmax;
    }

    public int getYMax() {
        return ymax;
    }

    public MonomIdeal getPlayfieldIdeal() {
        return this.A.clone();
    }

    public int monomialToX(Monomial m) {
        // Cells lie in the square on the smaller side, as the grid does. Cell size uses integer
        // division, so sizes not divisible by xmax leave a strip at the right; xmax must not be 0.
        int axisX1 = Math.min(getWidth(), getHeight()) / xmax;

        return (m.getX() * axisX1) + 1;
    }

    public int monomialToY(Monomial m) {
        int side = Math.min(getWidth(), getHeight());
        int axisY1 = side / ymax;

        return side - (m.getY() * axisY1) - 1;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(xscale * xmax, yscale * ymax);
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(5 * xmax, 5 * ymax);
    }

    /**
     * Paints the component on a <code>Graphics</code>
     * object, so that the component, when displayed, shows a visual represenation
     * of its monomial ideal. It also bounds the
     * region shaded with <code>InertPlayfield.GENERATING_IDEAL_COLOR</code>
     * @param g the Graphics object on which to paint the component
     */
    @Override
    protected void paintComponent(Graphics g) {
        Rectangle bounds = getBounds();

        // Centres a square in the component's bounds, but the drawing below still starts at (0, 0)
        // and fills that square, the shaded polygon as well.
        int minimizedDimension = Math.min(bounds.width, bounds.height);
        if (bounds.width > minimizedDimension)
            bounds.setLocation(bounds.x + (bounds.width - minimizedDimension) / 2, bounds.y);
        if (bounds.height > minimizedDimension)
            bounds.setLocation(bounds.x, bounds.y + (bounds.height - minimizedDimension) / 2);
        bounds.setSize(minimizedDimension, minimizedDimension);

        // Drawing happens in the component's own coordinates
        int xcoord = 0;
        int ycoord = 0;

        int axisX = bounds.width / xmax;
        int axisY = bounds.height / ymax;

        g.setColor(Color.white);
        g.fillRect(xcoord, ycoord, bounds.width, bounds.height);
        g.draw3DRect(xcoord, ycoord, bounds.width - 1, bounds.height - 1, false);

        // Indicate monomial ideal
        Polygon idealGen = new Polygon();
        idealGen.addPoint(xcoord + 1,
                ycoord + bounds.height - 1);

        // The staircase outline needs the ideal sorted by LEX; the earlier ordering value
        // is put back, but the sorted order stays.
        int ordering = A.getOrdering();
        A.setOrdering(MonomIdeal.LEX);
        A.sort();
        A.setOrdering(ordering);

        if (A.size() > 0) {
            Monomial next, oldMon, last;
            oldMon = A.getMonomial(0);
            // A first generator off the y axis makes the shaded region start at the top edge,
            // above that generator's column.
            if (oldMon.getX() == 0) {
                last = new Monomial(0, oldMon.getY());
                idealGen.addPoint(xcoord + 1, ycoord + monomialToY(last));
            } else {
                idealGen.addPoint(xcoord + 1, ycoord + 1);
                last = new Monomial(oldMon.getX(), ymax);
                idealGen.addPoint(xcoord + monomialToX(last), ycoord + 1);
            }

            for (ListIterator<Monomial> iter = A.listIterator(); iter.hasNext(); /**/) {
                next = iter.next();
                idealGen.addPoint(xcoord + monomialToX(next), ycoord + monomialToY(next));
                // Looks ahead to add the staircase corner at the next generator's x and this
                // generator's y, then steps back so the loop still visits that generator.
                if (iter.hasNext()) {
                    Monomial peekNext = iter.next();
                    iter.previous();
                    idealGen.addPoint(xcoord + monomialToX(peekNext), ycoord + monomialToY(next));
                }
                last = next;
            }
            // A last generator off the x axis makes the region run along its row to the right
            // edge.
            if (last.getY() == 0)
                idealGen.addPoint(xcoord + bounds.width - 1,
                        ycoord + bounds.height - 1);
            else {
                next = new Monomial(xmax, last.getY());
                idealGen.addPoint(
                        xcoord + bounds.width - 1,
                        ycoord + monomialToY(next));
                idealGen.addPoint(
                        xcoord + bounds.width - 1,
                        ycoord + bounds.height - 1);
            }

            g.setColor(GENERATING_IDEAL_COLOR);
            g.fillPolygon(idealGen);
        }

        // Draw axes
        g.setColor(Color.black);
        for (int i = 1; i < ymax; i++)
            g.drawLine(xcoord + 1, ycoord + bounds.height - i * axisY - 1,
                    xcoord + bounds.width - 2,
                    ycoord + bounds.height - i * axisY - 1);
        for (int i = 1; i < xmax; i++)
            g.drawLine(xcoord + i * axisX + 1,
                    ycoord + 1,
                    xcoord + i * axisX + 1,
                    ycoord + bounds.height - 2);
    }
    protected int xmax = 10, ymax = 10;
    protected int xscale = 10, yscale = 10;
    protected MonomIdeal A;
    public static final Color GENERATING_IDEAL_COLOR = new Color(0.5f, 0f, 0f, 0.5f);
}
