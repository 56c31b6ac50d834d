package ATNA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.function.DoubleUnaryOperator;

import javax.swing.AbstractButton;

import boitiers.Signal;

/**
 * aide des essais d'acquisition temporelle: un fichier ouvert avec les boîtiers simulés choisis,
 * le panneau des paramètres d'acquisition et le bouton de lecture de la barre d'outils
 */
abstract class EssaiAcquisition {
    static FramePrincipal fenetre;
    static ClassFenetreFichierATNA fichier;

    static void demarrer(String serie, String usb) throws Exception {
        fenetre = Essai.demarrer(serie, usb);
        fichier = Essai.attendreFichier(0);
    }

    /** clic sur le bouton ou la case du panneau portant ce texte */
    static void cliquerPanneau(String texte) throws Exception {
        // The toolbar is searched first, and each of its components is cast to AbstractButton.
        // Otherwise the button is looked for in the channel panel.
        for (Component c : fichier.getFenetreParaGTS().jToolBarInterface.getComponents()) {
            if (texte.equals(((AbstractButton) c).getText())) {
                Essai.surEDT(((AbstractButton) c)::doClick);
                return;
            }
        }
        Essai.surEDT(Essai.bouton(fichier.getFenetreParaGTS().jPanelVoie, texte)::doClick);
    }

    static ClassEntreeAnalogique entree(String nomUnite) {
        for (ClassEntreeAnalogique ea : fichier.getTableauEntreeAnalogique()) {
            // The match is on name plus unit, for example "EA1(V)". The result is null when the
            // input is missing.
            if (ea.getNomUniteVariable().equals(nomUnite)) {
                return ea;
            }
        }
        return null;
    }

    /** lecture par le bouton de la barre d'outils, puis attente de la fin de l'acquisition */
    static void acquerir(int nbreValeurTemps) throws Exception {
        Essai.surEDT(((AbstractButton) Essai.champ(fenetre, "jBtnPlayTemps"))::doClick);
        ClassVariable temps = fichier.getInterfaceVariable().findVariable("t(s)");
        // The run is over when the time column holds the expected count, the glass pane is hidden
        // and the table thread runs again.
        Essai.attendre(() -> temps.getNbreValeur(0) == nbreValeurTemps && !FramePrincipal.glassPane.isVisible()
                && fichier.getFrameTableau().getThTableur().isAlive(), 30000);
    }

    /** valeurs de l'entrée depuis le rang debut: la règle du boîtier simulé à t = k·dt·1e-5 s, convertie */
    static void verifier(ClassEntreeAnalogique ea, int debut, int nbre, int dt, DoubleUnaryOperator conversion, double tolerance) {
        ClassVariable temps = fichier.getInterfaceVariable().findVariable("t(s)");
        // The exact total shows that no extra values were added.
        assertEquals(debut + nbre, ea.getVarEA().getNbreValeur(0));
        for (int k = 0; k < nbre; k++) {
            // dt 40 gives steps of 40·1e-5 = 0.4 ms. Acquired times must match to within 1e-9.
            double t = Signal.tempsEchantillon(k, dt);
            assertEquals(t, temps.getValeur(0, debut + k), 1e-9);
            assertEquals(conversion.applyAsDouble(Signal.tension(ea.getNroVoie(), t)), ea.getVarEA().getValeur(0, debut + k), tolerance);
        }
    }

    /** le graphique n°1 trace une courbe par entrée acquise et le tableau affiche les valeurs */
    static void verifierAffichage(int nbreCourbe, int nbreValeur) {
        SousPlot plot = fichier.getFenetreGraphique().get(0).getListePlot().get(0);
        assertEquals(nbreCourbe, plot.getListeSerie().size());
        // The check uses at least, because the table may hold more rows than values.
        assertTrue(fichier.getFrameTableau().getPanelTableau(0).getModeleTableau().getRowCount() >= nbreValeur);
    }
}
