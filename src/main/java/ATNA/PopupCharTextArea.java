/*
 * Builds a popup menu of Greek letters, plus a "spécial" submenu that holds ±, and adds the chosen
 * character to the text of a target text area. Each menu item gets its own inner listener class,
 * which calls AjoutLettreGrecque with one fixed character. The target is a private area until
 * setSource replaces it with a caller's field. setTexte and getTexte only hold a snapshot string,
 * which later insertions do not change.
 */
package ATNA;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

public class PopupCharTextArea{
	/**
	 * The popup's display order follows the add calls at the end of the constructor, not the order
	 * in which items are configured; its first entry is the submenu.
	 */
	JPopupMenu jPopupMenuVariableGrec = new JPopupMenu();
	/**
	 * Only the ± item lives in this submenu; every Greek letter is added directly to the popup.
	 */
	JMenu    MenuSpecial = new JMenu();

	JMenuItem jMenuSigma = new JMenuItem();
	JMenuItem jMenuPhi = new JMenuItem();
	JMenuItem jMenuPhiMaj = new JMenuItem();
	JMenuItem jMenuLambda = new JMenuItem();
	JMenuItem jMenuRho = new JMenuItem();
	JMenuItem jMenuNu = new JMenuItem();
	JMenuItem jMenuZeta = new JMenuItem();
	JMenuItem jMenuXi = new JMenuItem();
	JMenuItem jMenuEpsilon = new JMenuItem();
	JMenuItem jMenuAlpha = new JMenuItem();
	JMenuItem jMenuTheta = new JMenuItem();
	JMenuItem jMenuBeta = new JMenuItem();
	JMenuItem jMenuGamma = new JMenuItem();
	JMenuItem jMenuDelta = new JMenuItem();
	JMenuItem jMenuDeltaMajuscule = new JMenuItem();
	JMenuItem jMenuChi = new JMenuItem();
	JMenuItem jMenuOmega = new JMenuItem();
	JMenuItem jMenuMu = new JMenuItem();
	JMenuItem jMenuPsi = new JMenuItem();
	JMenuItem jMenuEta = new JMenuItem();
	JMenuItem jMenuPi = new JMenuItem();
	JMenuItem jMenuOmegaMajuscule = new JMenuItem();
	JMenuItem jMenuPlusOuMoins = new JMenuItem();

		/**
		 * Snapshot set by the setTexte methods; characters added through the menu change the area
		 * but never this string.
		 */
		private String TexteOriginal;
		private JTextArea Source;
		/**
		 * Starts as a private area so menu clicks before setSource still have a non-null target;
		 * setSource swaps in the caller's field.
		 */
		private JTextArea jTextAire = new JTextArea();


	/**
	 * Every item and listener is an instance field, so each PopupCharTextArea owns a separate
	 * popup, submenu and listener set, and building several shares nothing between them.
	 */
	public PopupCharTextArea() {

		// Font style 0 is Font.PLAIN; the same plain 14-point Dialog font is given to every item
		// so the letters show at one uniform size.
		MenuSpecial.setFont(new java.awt.Font("Dialog", 0, 14));
    MenuSpecial.setText("spécial");

// Each item is wired to a distinct listener instance; the label set here and the character its
// listener appends are matched only by hand, so changing one means changing the other.
jMenuPlusOuMoins.addActionListener(new PopupCharTextArea.jMenuPlusOuMoins_actionAdapter());
    jMenuPlusOuMoins.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuPlusOuMoins.setText("±");
    MenuSpecial.add(jMenuPlusOuMoins);
    jMenuSigma.addActionListener(new PopupCharTextArea.jMenuSigma_actionAdapter());
    jMenuSigma.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuSigma.setText("σ");
    jMenuPhi.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuPhi.setText("φ");
    jMenuPhi.addActionListener(new PopupCharTextArea.jMenuPhi_actionAdapter());
    jMenuPhiMaj.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuPhiMaj.setText("Φ");
    jMenuPhiMaj.addActionListener(new PopupCharTextArea.jMenuPhiMaj_actionAdapter());
    jMenuLambda.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuLambda.setText("λ");
    jMenuLambda.addActionListener(new PopupCharTextArea.jMenuLambda_actionAdapter());
    jMenuRho.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuRho.setText("ρ");
    jMenuRho.addActionListener(new PopupCharTextArea.jMenuRho_actionAdapter());
    jMenuNu.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuNu.setText("ν");
    jMenuNu.addActionListener(new PopupCharTextArea.jMenuNu_actionAdapter());
    jMenuZeta.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuZeta.setText("ζ");
    jMenuZeta.addActionListener(new PopupCharTextArea.jMenuZeta_actionAdapter());
    jMenuXi.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuXi.setText("ξ");
    jMenuXi.addActionListener(new PopupCharTextArea.jMenuXi_actionAdapter());
    jPopupMenuVariableGrec.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuEpsilon.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuEpsilon.setText("ε");
    jMenuEpsilon.addActionListener(new PopupCharTextArea.jMenuEpsilon_actionAdapter());
    jMenuAlpha.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuAlpha.setActionCommand("");
    jMenuAlpha.setText("α");
    jMenuAlpha.addActionListener(new PopupCharTextArea.jMenuAlpha_actionAdapter());
    jMenuTheta.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuTheta.setText("θ");
    jMenuTheta.addActionListener(new PopupCharTextArea.jMenuTheta_actionAdapter());
    jMenuBeta.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuBeta.setText("β");
    jMenuBeta.addActionListener(new PopupCharTextArea.jMenuBeta_actionAdapter());
    jMenuGamma.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuGamma.setText("γ");
    jMenuGamma.addActionListener(new PopupCharTextArea.jMenuGamma_actionAdapter());
    jMenuDelta.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuDelta.setText("δ");
    jMenuDelta.addActionListener(new PopupCharTextArea.jMenuDelta_actionAdapter());
    jMenuDeltaMajuscule.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuDeltaMajuscule.setText("Δ");
    jMenuDeltaMajuscule.addActionListener(new PopupCharTextArea.jMenuDeltaMajuscule_actionAdapter());
    jMenuChi.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuChi.setText("χ");
    jMenuChi.addActionListener(new PopupCharTextArea.jMenuChi_actionAdapter());
    jMenuOmega.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuOmega.setText("ω");
    jMenuOmega.addActionListener(new PopupCharTextArea.jMenuOmega_actionAdapter());
    jMenuMu.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuMu.setText("μ");
    jMenuMu.addActionListener(new PopupCharTextArea.jMenuMu_actionAdapter());
    jMenuPsi.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuPsi.setText("ψ");
    jMenuPsi.addActionListener(new PopupCharTextArea.jMenuPsi_actionAdapter());
    jMenuEta.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuEta.setText("η");
    jMenuEta.addActionListener(new PopupCharTextArea.jMenuEta_actionAdapter());
    jMenuPi.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuPi.setText("π");
    jMenuPi.addActionListener(new PopupCharTextArea.jMenuPi_actionAdapter());
    jMenuOmegaMajuscule.setFont(new java.awt.Font("Dialog", 0, 14));
    jMenuOmegaMajuscule.setText("Ω");
    jMenuOmegaMajuscule.addActionListener(new PopupCharTextArea.jMenuOmegaMajuscule_actionAdapter());

    // Adding the submenu first puts it at the top, above the lowercase letters in alphabetical
    // order, with the capitals Δ, Φ and Ω placed right after their lowercase forms.
    jPopupMenuVariableGrec.add(MenuSpecial);

    jPopupMenuVariableGrec.add(jMenuAlpha);
    jPopupMenuVariableGrec.add(jMenuBeta);
    jPopupMenuVariableGrec.add(jMenuGamma);
    jPopupMenuVariableGrec.add(jMenuDelta);
    jPopupMenuVariableGrec.add(jMenuDeltaMajuscule);
    jPopupMenuVariableGrec.add(jMenuEpsilon);
    jPopupMenuVariableGrec.add(jMenuZeta);
    jPopupMenuVariableGrec.add(jMenuEta);
    jPopupMenuVariableGrec.add(jMenuTheta);
    jPopupMenuVariableGrec.add(jMenuLambda);
    jPopupMenuVariableGrec.add(jMenuMu);
    jPopupMenuVariableGrec.add(jMenuNu);
    jPopupMenuVariableGrec.add(jMenuXi);
    jPopupMenuVariableGrec.add(jMenuPi);
    jPopupMenuVariableGrec.add(jMenuRho);
    jPopupMenuVariableGrec.add(jMenuSigma);
    jPopupMenuVariableGrec.add(jMenuPhi);
    jPopupMenuVariableGrec.add(jMenuPhiMaj);
    jPopupMenuVariableGrec.add(jMenuChi);
    jPopupMenuVariableGrec.add(jMenuPsi);
    jPopupMenuVariableGrec.add(jMenuOmega);
    jPopupMenuVariableGrec.add(jMenuOmegaMajuscule);
	}


	/**
	 * Stores a copy of the string and writes it into whichever area is current, so calling it
	 * before setSource fills the private area rather than the caller's. A null argument throws
	 * from the String constructor before anything is changed.
	 */
	public void setTexte(String StrText){
		this.TexteOriginal = new String(StrText);
		jTextAire.setText(TexteOriginal);
	}

	/**
	 * Only Source's content is read into the snapshot; jTextAire is left untouched.
	 */
	private void setTexte(){
		this.TexteOriginal = new String(this.Source.getText().toString());
	}

	/**
	 * Returns the snapshot, not the area's current text, so letters added since the last setTexte
	 * are not included.
	 */
	public String getTexte(){
	return this.TexteOriginal;
	}

	/**
	 * Keeps a reference to the given area, not a copy; from then on every menu insertion edits
	 * that field directly.
	 */
	public void setSource(JTextArea ChampTexte){
		this.jTextAire=ChampTexte;
	}
	// ajoute le caractere a la fin du texte de la zone cible
	private void AjoutLettreGrecque(String LettreGrecque){
		// The caret position plays no part: the full content is rebuilt and set back as a whole,
		// so for "x = " choosing the α item yields "x = α" even with the caret at the start.
		StringBuffer TexteTampon = new StringBuffer(jTextAire.getText());
		TexteTampon.append(LettreGrecque);
		jTextAire.setText(TexteTampon.toString());
	}

	/**
	 * Listener classes are non-static inner classes so each can reach the enclosing instance's
	 * AjoutLettreGrecque and thus its current target area; the ActionEvent itself is ignored.
	 */
	class jMenuAlpha_actionAdapter implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
	       AjoutLettreGrecque("\u03B1"); //alpha
	    }
	  }

	  class jMenuBeta_actionAdapter implements ActionListener {
	    public void actionPerformed(ActionEvent e) {
	      AjoutLettreGrecque("\u03B2"); //beta
	    }
	  }

  class jMenuGamma_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      AjoutLettreGrecque("\u03B3"); //gamma
    }
  }

  class jMenuDelta_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      AjoutLettreGrecque("\u03B4"); //delta
    }
  }

  class jMenuEpsilon_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
     AjoutLettreGrecque("\u03B5"); //epsilon
    }
  }

  class jMenuZeta_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
       AjoutLettreGrecque("\u03B6"); //zeta
    }
  }

  class jMenuEta_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      AjoutLettreGrecque("\u03B7"); //eta
    }
  }

  class jMenuTheta_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      AjoutLettreGrecque("\u03B8"); //theta
    }
  }


  class jMenuLambda_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      AjoutLettreGrecque("\u03BB");  //lambda
    }
  }

  class jMenuMu_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03BC"); //mu
    }
  }

  class jMenuNu_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03BD"); //nu
    }
  }

  class jMenuXi_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03BE");  //xi
    }
  }
  class jMenuPi_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03c0");  //pi
    }
  }
  class jMenuRho_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03C1");  //rho
    }
  }

  class jMenuSigma_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03c3");  //sigma
    }
  }

  class jMenuPhi_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	   AjoutLettreGrecque("\u03C6"); //phi
    }
  }

  class jMenuPhiMaj_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	  AjoutLettreGrecque("\u03A6"); //PHI
    }
  }

  class jMenuChi_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03c7"); //chi
       }
  }

  class jMenuPsi_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03c8"); //psi
       }
  }

  class jMenuOmega_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	  AjoutLettreGrecque("\u03C9"); //omega
       }
  }

  class jMenuOmegaMajuscule_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
    	AjoutLettreGrecque("\u03A9"); //OMEGA MAJ
    }
  }

  class jMenuDeltaMajuscule_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Appends the same capital delta shown as the item's label Δ; like the others it ignores
      // which menu item fired.
      AjoutLettreGrecque("\u0394");
    }
  }

  class jMenuPlusOuMoins_actionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent e) {
       // The only non-Greek character in the set, reached through the "spécial" submenu rather
       // than the popup's top level.
       AjoutLettreGrecque("\u00B1"); //Plus ou moins
    }
  }
}
