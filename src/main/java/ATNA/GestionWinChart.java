package ATNA;

import java.util.ArrayList;

//############################################################
/**
 *Enregistre la liste des fenêtres graphiques ouvertent par l'utilisateur
 * ainsi que les paramètres de celle ci (nombre de voies, type de graphe,...)
 *
 *
 *
 */

 public class  GestionWinChart 
{
  
  /**
   * The list is shared with callers through getListeWinChart and is replaced outright by
   * setWinChart, so outside code may hold the same list object.
   */
  private ArrayList <ParaWinChart> ListeWinChart = new ArrayList <ParaWinChart> ();

//#######################################
// procédure de saisie des fenêtres
//#######################################
/**
 * ajout d'une fenêtre à la liste des fenêtres
 *
 * @param NelleFenetreGraphique instance classParaWinChart
 */

  public void addWinChart(ParaWinChart NelleFenetreGraphique)
  {
       // Duplicates are not checked, so the same window can be registered twice.
       this.ListeWinChart.add(NelleFenetreGraphique);
  }

//#####################################
//      liste des fonctions de lecture
//#####################################
/**
 * retourne un objet ClassParaWinChart
 * 
 * @param Index numéro de l'élement
 * @return element classe ClassParaWinChart
 */

  public ParaWinChart getElementWinChart(int Index)
  {
    // Index is a position in the list, not a window number. An out-of-range index throws
    // IndexOutOfBoundsException.
    return(this.ListeWinChart.get(Index));
  }
/**
  * retourne la liste des fenêtres ouvertes
  * 
  * @return liste
  */

  public ArrayList <ParaWinChart> getListeWinChart()
  {
    // This returns the live list, so changes made by the caller change this manager's list too.
    return(this.ListeWinChart);
  }
  /**
  * retourne le nombre de fenêtres ouvertes
  *
  * @return nombre de fenêtre
  */
  public int getNbreWinChart()
  {
    return(this.ListeWinChart.size());
  }
//########################################
//liste des fonctions de changement
//########################################
/***
 * changement de la liste des fenêtres 
 * @param TableauWinChart liste fenêtres
 */
  public void setWinChart(ArrayList <ParaWinChart> TableauWinChart)
  {
    // The given list is stored as is, with no copy. Later changes through either reference are
    // seen by both.
    this.ListeWinChart =TableauWinChart;
  }
/**
 * procédure de rafraichissement de toutes les fenêtres du graphique
 *
 */
  public void refreshAllFrameGraphique()
  {
    // Each registered entry must have a graphics window attached, because every one is refreshed
    // in list order.
    for(int i=0; i<this.ListeWinChart.size();i++)
      this.ListeWinChart.get(i).getFenetreGraphique().Refresh();
  }
/**
 * procédure de raffraichissement d'une fenêtre donnée
 * @param Index numéro fenêtre à rafraichir
 */
  public void refreshElement(int Index)
  {
    this.ListeWinChart.get(Index).getFenetreGraphique().Refresh();
  }

//#########################################
// liste des fonctions de suppression
//########################################
/**
 * procédure de suppression de la fenêtre
 * @param Index numéro fenêtre à supprimer
 */
  public void removeElementWinChart(int Index)
  {
    // This matches on the window number held in each entry (getNroFenetre), not on the list
    // position as the other index methods do.
    for(int i=0; i<this.ListeWinChart.size();i++)
    {
      if (this.ListeWinChart.get(i).getNroFenetre()==Index)
        this.ListeWinChart.remove(i--);
    }
    
  }

/**
 * Suppression de tous les WinChart
 */
  public void removeWinChart()
  {
     this.ListeWinChart.clear();
  }
//##################################
//   logistique
//##################################
  /**
   * modifications des fenêtres 
   * @param ChangementParametre nouveaux paramètres de la fenêtre
   * @param Index position de la fenêtre dans la liste
   */
  public void setElementWinChart(ParaWinChart ChangementParametre,int Index)
  {
    // This replaces the entry at list position Index. The position must already exist, because set
    // does not append.
    this.ListeWinChart.set(Index,ChangementParametre);
  }
  
}
