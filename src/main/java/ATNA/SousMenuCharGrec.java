/*
 * Builds a Swing popup menu of Greek letters, plus a "spécial" submenu holding ±, and makes each
 * item append its character to the end of a text field. The constructor creates every item, gives
 * it its label, font and listener, then assembles the popup. Each listener is an inner class that
 * calls AjoutLettreGrecque with its fixed character. The target field is jTextNom, which setSource
 * can replace with a caller's field, so setSource must come before setTexte and before the menu is
 * used if the text should land in that field. TexteOriginal keeps only the text last given to
 * setTexte and does not follow appended letters.
 */
package ATNA;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class SousMenuCharGrec {
    /**
     * Root popup filled by the constructor: the submenu first, then the letters, in the order of
     * the add calls at the end of the constructor.
     */
    JPopupMenu jPopupMenuVariableGrec= new JPopupMenu();
    /**
     * Submenu labelled "spécial"; it holds only the ± item and is itself the first entry of the
     * popup.
     */
    JMenu MenuSpecial = new JMenu();
    JMenuItem jMenuSigma = new JMenuItem();
    JMenuItem jMenuPhi = new JMenuItem();
    JMenuItem jMenuPhiMaj =  new JMenuItem();
    JMenuItem jMenuLambda =  new JMenuItem();
    JMenuItem jMenuRho =  new JMenuItem();
    JMenuItem jMenuNu =  new JMenuItem();
    JMenuItem jMenuZeta =  new JMenuItem();
    JMenuItem jMenuXi =  new JMenuItem();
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
     * Copy of the text passed to setTexte(String); appends from the menu change the field but
     * never this value, so getTexte can differ from what the field shows.
     */
    private String TexteOriginal;
    private JTextField Source;
    /**
     * Field that receives every appended character and the text from setTexte(String); it starts
     * as a field owned by this object and is swapped out by setSource.
     */
    private JTextField jTextNom = new JTextField();

    /**
     * Configures each item in turn and only then adds them to the popup, so an item's place in the
     * menu follows the add calls, not the order of configuration here.
     */
    public SousMenuCharGrec() {
        // Style 0 is Font.PLAIN; every item and both menus get the same 14-point Dialog font.
        MenuSpecial.setFont(new java.awt.Font("Dialog", 0, 14));
        MenuSpecial.setText("spécial");
        // The ± item goes into the submenu right away rather than into the popup, so users reach
        // it through "spécial".
        jMenuPlusOuMoins.addActionListener(new ATNA.SousMenuCharGrec.jMenuPlusOuMoins_actionAdapter());
        jMenuPlusOuMoins.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuPlusOuMoins.setText("±");
        MenuSpecial.add(jMenuPlusOuMoins);
        jMenuSigma.addActionListener(new ATNA.SousMenuCharGrec.jMenuSigma_actionAdapter());
        jMenuSigma.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuSigma.setText("σ");
        jMenuPhi.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuPhi.setText("φ");
        jMenuPhi.addActionListener(new ATNA.SousMenuCharGrec.jMenuPhi_actionAdapter());
        jMenuPhiMaj.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuPhiMaj.setText("Φ");
        jMenuPhiMaj.addActionListener(new ATNA.SousMenuCharGrec.jMenuPhiMaj_actionAdapter());
        jMenuLambda.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuLambda.setText("λ");
        jMenuLambda.addActionListener(new ATNA.SousMenuCharGrec.jMenuLambda_actionAdapter());
        jMenuRho.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuRho.setText("ρ");
        jMenuRho.addActionListener(new ATNA.SousMenuCharGrec.jMenuRho_actionAdapter());
        jMenuNu.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuNu.setText("ν");
        jMenuNu.addActionListener(new ATNA.SousMenuCharGrec.jMenuNu_actionAdapter());
        jMenuZeta.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuZeta.setText("ζ");
        jMenuZeta.addActionListener(new ATNA.SousMenuCharGrec.jMenuZeta_actionAdapter());
        jMenuXi.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuXi.setText("ξ");
        jMenuXi.addActionListener(new ATNA.SousMenuCharGrec.jMenuXi_actionAdapter());
        jPopupMenuVariableGrec.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuEpsilon.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuEpsilon.setText("ε");
        jMenuEpsilon.addActionListener(new ATNA.SousMenuCharGrec.jMenuEpsilon_actionAdapter());
        jMenuAlpha.setFont(new java.awt.Font("Dialog", 0, 14));

        jMenuAlpha.setActionCommand("");
        jMenuAlpha.setText("α");
        jMenuAlpha.addActionListener(new ATNA.SousMenuCharGrec.
                                     jMenuAlpha_actionAdapter());
        jMenuTheta.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuTheta.setText("θ");
        jMenuTheta.addActionListener(new ATNA.SousMenuCharGrec.
                                     jMenuTheta_actionAdapter());
        jMenuBeta.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuBeta.setText("β");
        jMenuBeta.addActionListener(new ATNA.SousMenuCharGrec.
                                    jMenuBeta_actionAdapter());
        jMenuGamma.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuGamma.setText("γ");
        jMenuGamma.addActionListener(new ATNA.SousMenuCharGrec.
                                     jMenuGamma_actionAdapter());
        jMenuDelta.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuDelta.setText("δ");
        jMenuDelta.addActionListener(new ATNA.SousMenuCharGrec.
                                     jMenuDelta_actionAdapter());
        jMenuDeltaMajuscule.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuDeltaMajuscule.setText("Δ");
        jMenuDeltaMajuscule.addActionListener(new
            ATNA.SousMenuCharGrec.jMenuDeltaMajuscule_actionAdapter());

        jMenuChi.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuChi.setText("χ");
        jMenuChi.addActionListener(new ATNA.SousMenuCharGrec.
                                   jMenuChi_actionAdapter());
        jMenuOmega.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuOmega.setText("ω");
        jMenuOmega.addActionListener(new ATNA.SousMenuCharGrec.
                                     jMenuOmega_actionAdapter());
        jMenuMu.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuMu.setText("μ");
        jMenuMu.addActionListener(new ATNA.SousMenuCharGrec.
                                  jMenuMu_actionAdapter());
        jMenuPsi.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuPsi.setText("ψ");
        jMenuPsi.addActionListener(new ATNA.SousMenuCharGrec.
                                   jMenuPsi_actionAdapter());
        jMenuEta.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuEta.setText("η");
        jMenuEta.addActionListener(new ATNA.SousMenuCharGrec.
                                   jMenuEta_actionAdapter());
        jMenuPi.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuPi.setText("π");
        jMenuPi.addActionListener(new ATNA.SousMenuCharGrec.
                                  jMenuPi_actionAdapter());
        jMenuOmegaMajuscule.setFont(new java.awt.Font("Dialog", 0, 14));
        jMenuOmegaMajuscule.setText("Ω");
        jMenuOmegaMajuscule.addActionListener(new
            ATNA.SousMenuCharGrec.jMenuOmegaMajuscule_actionAdapter());

        // Popup order: lowercase letters in Greek alphabetical order, with each capital placed
        // right after its lowercase form (Δ after δ, Φ after φ, Ω after ω).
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
     * Returns whichever field is currently the target: the internal one, or the last field passed
     * to setSource.
     */
    public JTextField getjTextNom()
    {
        return jTextNom;
    }

    /**
     * Stores a copy of StrText and shows it in the current target field, replacing its content; a
     * null argument makes the String constructor throw NullPointerException before anything is
     * changed.
     */
    public void setTexte(String StrText) {
        this.TexteOriginal = new String(StrText);
        this.jTextNom.setText(TexteOriginal);
    }

    private void setTexte() {
        this.TexteOriginal = new String(Source.getText().toString());
    }

    /**
     * Returns the text from the last setTexte call, or null before any such call, since
     * TexteOriginal has no initial value.
     */
    public String getTexte() {
        return TexteOriginal;
    }

    /**
     * Makes ChampTexte the target for later setTexte(String) calls and letter appends; the
     * previous field keeps its text but receives nothing more. Passing null makes the next append
     * throw NullPointerException.
     */
    public void setSource(JTextField ChampTexte) {
        this.jTextNom = ChampTexte;
    }

    /**
     * Rebuilds the whole text rather than inserting at the caret: it reads the field, appends
     * LettreGrecque at the end and writes the result back. Example: a field holding "x" becomes
     * "xα" after the α item; an empty field becomes just "α". TexteOriginal is left as it was.
     */
    private void AjoutLettreGrecque(String LettreGrecque)
    {
        StringBuffer TexteTampon = new StringBuffer(jTextNom.getText());
        TexteTampon.append(LettreGrecque);
        this.jTextNom.setText(TexteTampon.toString());
    }

    // traitement evenement sur menu
    class jMenuAlpha_actionAdapter implements java.awt.event.ActionListener {
        /**
         * Every handler in this class ignores the event and passes one fixed character to
         * AjoutLettreGrecque; as inner classes they act on the enclosing instance and so on its
         * current target field.
         */
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("α");
        }
    }

    class jMenuBeta_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("β");
        }
    }

    class jMenuGamma_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("γ");
        }
    }

    class jMenuDelta_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("δ");
        }
    }

    class jMenuEpsilon_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("ε");
        }
    }

    class jMenuZeta_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("ζ");
        }
    }

    class jMenuEta_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("η");
        }
    }

    class jMenuTheta_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("θ");
        }
    }

    class jMenuLambda_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("λ");
        }
    }

    class jMenuMu_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("μ");
        }
    }



/**
 * Handlers from here down are indented differently but are still inner classes of
 * SousMenuCharGrec, so they reach AjoutLettreGrecque the same way.
 */
class jMenuNu_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("ν");
    }
}

class jMenuXi_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("ξ");
    }
}

class jMenuPi_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("π");
    }
}

class jMenuRho_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("ρ");
    }
}

class jMenuSigma_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("σ");
    }
}

class jMenuPhi_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("φ");
    }
}

/**
 * Capital Φ has its own item and handler, separate from lowercase φ; the two sit next to each
 * other in the popup.
 */
class jMenuPhiMaj_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("Φ");
    }
}

class jMenuChi_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("χ");
    }
}

class jMenuPsi_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("ψ");
    }
}

class jMenuOmega_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("ω");
    }
}

/**
 * The label set in the constructor and the character appended here are independent strings, so a
 * change to one must be repeated in the other; the same holds for every handler.
 */
class jMenuOmegaMajuscule_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("Ω");
    }
}

class jMenuDeltaMajuscule_actionAdapter implements java.awt.event.ActionListener {
    public void actionPerformed(ActionEvent e) {
        AjoutLettreGrecque("Δ");
    }
}

    /**
     * Reached only through the "spécial" submenu, yet appends through the same method as the
     * letters.
     */
    class jMenuPlusOuMoins_actionAdapter implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            AjoutLettreGrecque("±");
        }
    }

}
