/*
 * Holds the display settings of one graph: axis bounds, automatic scaling for each axis (on by
 * default), whether zero must be included (off by default), grid lines in each direction (on by
 * default) and the strokes used to draw them. The members are plain getters and setters with no
 * checks, so Xmin may exceed Xmax and the strokes stay null until they are set. ScaleX and ScaleY
 * start at 0, and all four bounds start at 0 as well.
 */
package ATNA;

import java.awt.Stroke;

public class ClassParametreGraphe {
	
	private int ScaleX;

	public boolean getGrilleHorizontale() {
		return GrilleHorizontale;
	}

	public boolean getGrilleVerticale() {
		return GrilleVerticale;
	}

	public int getScaleX() {
		return ScaleX;
	}

	public boolean isScaleX_automatique() {
		return ScaleX_automatique;
	}

	public int getScaleY() {
		return ScaleY;
	}

	public boolean isScaleY_automatique() {
		return ScaleY_automatique;
	}

	public Stroke getStyleTraitHorizontal() {
		return StyleTraitHorizontal;
	}

	public Stroke getStyleTraitVertical() {
		return StyleTraitVertical;
	}

	public double getXmax() {
		return Xmax;
	}

	public double getXmin() {
		return Xmin;
	}

	public double getYmax() {
		return Ymax;
	}

	public double getYmin() {
		return Ymin;
	}

	public boolean isZeroXinclus() {
		return ZeroXinclus;
	}

	public boolean isZeroYinclus() {
		return ZeroYinclus;
	}

	public void setGrilleHorizontale(boolean grilleHorizontale) {
		GrilleHorizontale = grilleHorizontale;
	}

	public void setGrilleVerticale(boolean grilleVerticale) {
		GrilleVerticale = grilleVerticale;
	}

	public void setScaleX(int scaleX) {
		ScaleX = scaleX;
	}

	public void setScaleX_automatique(boolean scaleXAutomatique) {
		ScaleX_automatique = scaleXAutomatique;
	}

	public void setScaleY(int scaleY) {
		ScaleY = scaleY;
	}

	public void setScaleY_automatique(boolean scaleYAutomatique) {
		ScaleY_automatique = scaleYAutomatique;
	}

	public void setStyleTraitHorizontal(Stroke styleTraitHorizontal) {
		StyleTraitHorizontal = styleTraitHorizontal;
	}

	public void setStyleTraitVertical(Stroke styleTraitVertical) {
		StyleTraitVertical = styleTraitVertical;
	}

	public void setXmax(double xmax) {
		Xmax = xmax;
	}

	public void setXmin(double xmin) {
		Xmin = xmin;
	}

	public void setYmax(double ymax) {
		Ymax = ymax;
	}

	public void setYmin(double ymin) {
		Ymin = ymin;
	}

	public void setZeroXinclus(boolean zeroXinclus) {
		ZeroXinclus = zeroXinclus;
	}
	
	public void setZeroYinclus(boolean zeroYinclus) {
		ZeroYinclus = zeroYinclus;
	}

	/**
	 * When true, the axis range is presumably computed by the drawing code, and the bounds below
	 * serve only when it is false.
	 */
	private boolean ScaleX_automatique=true;
	private int ScaleY;
	private boolean ScaleY_automatique=true;
	private double Xmin=0;
	private double Xmax=0;
	private double Ymin=0;
	private double Ymax=0;
	private boolean ZeroXinclus=false;
	private boolean ZeroYinclus=false;
	private boolean GrilleVerticale=true; 
	private boolean GrilleHorizontale=true;
	/**
	 * Null until set.
	 */
	private Stroke StyleTraitHorizontal;
	private Stroke StyleTraitVertical;
	
}
