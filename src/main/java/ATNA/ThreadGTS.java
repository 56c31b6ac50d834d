package ATNA;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

//-------------------------------------------------------------------------------------------

public class ThreadGTS extends Thread {
	//Variables de classe
	private CommPortIdentifier CommOrphy; //Port série en cours
	private PortSerie PortSerieOrphy = new PortSerie(); //Le port série
	//Le tableau contenant les numéros des voies
	private Vector<Integer> TableauNroEA=new Vector<Integer>(0,1);
	private Vector<Integer> TableauValeurEA=new Vector<Integer>(0,1); 
	boolean Arret=false;
	private MiseAJourBar Bars=new MiseAJourBar();
	/**
	 * At most two decimals are shown, for example 2.5098 shows as 2.51.
	 */
	DecimalFormat fp=new DecimalFormat();  
	private PanneauOrphyGTS FrameGTS;
	//----------
	//Constructeur
	//----------
	public ThreadGTS(PanneauOrphyGTS FrameTest) {
		FrameGTS=FrameTest;
		fp.setMaximumFractionDigits(2);
	}
	//----------
	//Réinitialise le GTS
	//----------
	public void ResetGTS() {
		 // Open, write, close happens on every call, so the port is never held between exchanges.
		 try {
	        	//Ouvre le port série
	        	PortSerieOrphy.OuverturePort(CommOrphy);
	        	//Récupère le flux de sortie associé au port
			    OutputStream out = PortSerieOrphy.PortSerie.getOutputStream();
			    //On envoie la commande ASCII à l'OrPHY
			    DataOutputStream OutStr=new DataOutputStream(out);
			    String Asc=new String("XASC\r");
			    OutStr.writeBytes(Asc);
			    //On envoie la commande d'RESET GTS à l'Orphy 
			    String StrReset=new String("XRESET\r");
			    OutStr.writeBytes(StrReset);
			    //Ferme le flux out 
			    out.close();
			    OutStr.close();
				//On ferme le port série
		        PortSerieOrphy.FermeturePort();
		 }
		 catch(IOException sysEx)
		 {
		 }
		
		// The flag is cleared even when the exchange failed, so a failed reset is not retried on
		// its own.
		FrameGTS.Reset=false;
	}
	//----------
	//Changement de Port Série
	//----------
	public void setPortSerie(CommPortIdentifier Port) {
		CommOrphy=Port;
	}
	//----------
	//Ajout d'un élément au tableau des numéros des voies
	//----------
	public void addElementTableauNroEA(Integer Nro) {
		TableauNroEA.addElement(Nro);
	}
	//----------
	//Supprime tous les éléments du tableau des numéros des voies
	//----------
	public void removeAllElementsTableauNroEA() {
		TableauNroEA.clear();
	}
	//----------
	//Modifier le tableau contenant les numéros des voies
	//----------
	public void setTableauNroEA(Vector<Integer> ListeEA) {
		TableauNroEA=ListeEA;
	}
	//----------
	//Lecture d'une voie donnée
	//----------
	public int LectureVoie(int NroVoie) {
		// Stays 0 when opening or reading fails, so callers cannot tell a failed read from a true
		// zero.
		int IntEntree=0;
		double DbleEntree=0;
		String StrEntree=new String();
		//On ouvre le port série connecté à l'Orphy
		try {
			//Ouvre le port série
			PortSerieOrphy.OuverturePort(CommOrphy);
			//On récupère le flux de sortie associé à l'OrPHY pour envoyer une commande
			OutputStream out = PortSerieOrphy.PortSerie.getOutputStream();
			//On envoie la commande BINAIRE à l'Orphy
			DataOutputStream OutStr=new DataOutputStream(out);
			String NomVoie=new String("XBIN\r");
			OutStr.writeBytes(NomVoie);
			//On sélectionne le canal d'acquisition
			out.write(64+NroVoie);
			//On récupère les bits reçus sur le flux d'entrée (IN) associé au port série 
			BufferedReader entree=new BufferedReader(new InputStreamReader(PortSerieOrphy.PortSerie.getInputStream(), "ISO-8859-1"));
			//On récupère les données binaires reçues sur le port série
			IntEntree=entree.read();
			//On ferme les flux d'entrée-sortie
			entree.close();
			out.close();
			} 
		catch(IOException sysEx)
			 {
			  	// On an I/O failure the trace is printed and 0, the initial value, is returned as
			  	// though it were a real reading.
			  	sysEx.printStackTrace();
			 }
		//On ferme le port série utilisé
		PortSerieOrphy.FermeturePort();
		//On retourne le résultat de la lecture sur la voie donnée
		return IntEntree;
	}
	//----------
	//Lecture de toutes les voies
	//----------
	public Hashtable<Integer, Integer> LectureAllVoies() {
		Hashtable<Integer, Integer> ValeurVoies=new Hashtable<Integer, Integer>();
		
		return ValeurVoies;
	}
	
	public Vector<Integer> getTableauValeurEA() {
		TableauValeurEA.clear();
		for (int i=0;i<TableauNroEA.size();i++)
		{
			int ValeurVoie=LectureVoie(TableauNroEA.get(i));
			TableauValeurEA.addElement(ValeurVoie);
		}
		
		return TableauValeurEA;
	}
	
	public void setArret(boolean Etat) {
		Arret=Etat;
	}
	
	//----------
	//Lecture des voies
	//----------   
	public void run() {
		//Réinitialise le tableau des valeurs
		TableauValeurEA.clear();
		//Pour chaque voie du tableau
		for (int i=0;i<8;i++)
		{
			//On lit la voie
			int ValeurVoie=LectureVoie(i);
			//On ajoute la valeur dans un tableau résumant toutes les valeurs des EA
			TableauValeurEA.addElement(ValeurVoie);
		}
		//On remet à jour les barres de progression de l'interface graphique
		SwingUtilities.invokeLater(Bars);
		//Si l'on veut réinitialiser le GTS
		if (FrameGTS.Reset) {
			// Reset runs after the eight reads, so a reset request waits until the current sweep
			// ends. ResetGTS clears the flag itself.
			ResetGTS();
		}
		//Si l'on veut obtenir le numéro de version
		if (FrameGTS.NroVersion) {
			NroVersionGTS();
		}
		//On réinitialise le thread GTS
		SwingUtilities.invokeLater(FrameGTS);
	}
	//----------
	//Définition des cas d'affichage des valeurs lues.
	//----------
	public void affichageValeurs(int NroVoie, double Valeur) {
		switch (NroVoie) {
			case 0 :
						//Valeur de l'entrée analogique
						double ValEA0=0;
						//Si le potentiel de référence est 0 V
						if (FrameGTS.jRBReference0V.isSelected()==true) {
							if (FrameGTS.jPolEA0_1.isSelected()==true) {
								// 8-bit raw value scaled to full range, for example 255 gives 30 V
								// and 128 gives about 15.06 V.
								ValEA0=(Valeur*30)/255;
							}
							if (FrameGTS.jPolEA0_2.isSelected()==true) {
								// With this polarity, 128 gives 128*5/255, about 2.51 V.
								ValEA0=(Valeur*5)/255;
							}
							FrameGTS.jProgressBarEA0.setValue((int) (Valeur));
						}
						//Si le potentiel de référence est non nul
						else {
							if (FrameGTS.jPolEA0_1.isSelected()==true) {
								// The non-zero reference doubles the 0 V scale to 60, for example
								// 255 gives 60 V.
								ValEA0=(Valeur*60)/255;
							}
							if (FrameGTS.jPolEA0_2.isSelected()==true) {
								ValEA0=(Valeur*5)/255;
							}
							// With a non-zero reference the bar is shifted by 125, so a raw 0
							// draws at 125.
							FrameGTS.jProgressBarEA0.setValue((int) (Valeur+125)); 
						}
						FrameGTS.jLabelEA0.setText(fp.format(ValEA0)+" V");
						break;
			case 1 :
						//Variable représentant la valeur de l'entrée
						double ValEA1=0;
						//Si le potentiel de référence est 0 V
						if (FrameGTS.jRBReference0V.isSelected()==true) {
							if (FrameGTS.jPolEA1_1.isSelected()==true) {
									ValEA1=(Valeur*30)/255;
							}
							if (FrameGTS.jPolEA1_2.isSelected()==true) {
								ValEA1=(Valeur*5)/255;
							}
							FrameGTS.jProgressBarEA1.setValue((int) (Valeur));
						}
						//Si le potentiel de référence est non nul
						else {
							if (FrameGTS.jPolEA1_1.isSelected()==true) {
								ValEA1=(Valeur*60)/255;
							}
							if (FrameGTS.jPolEA1_2.isSelected()==true) {
								ValEA1=(Valeur*5)/255;
							}
							FrameGTS.jProgressBarEA1.setValue((int) (Valeur+125)); 
						}
						//Affiche la nouvelle valeur dans le label de l'interface graphique
						FrameGTS.jLabelEA1.setText(fp.format(ValEA1)+" V");
						break;
			case 2 :
						//Variable représentant la valeur de l'entrée 2
						double ValEA2=0;
						//Si le potentiel de référence est 0 V
						if (FrameGTS.jRBReference0V.isSelected()==true) {
							if (FrameGTS.jPolEA2_1.isSelected()==true) {
								ValEA2=(Valeur*30)/255;
							}
							if (FrameGTS.jPolEA2_2.isSelected()==true) {
								ValEA2=(Valeur*5)/255;
							}
							FrameGTS.jProgressBarEA2.setValue((int) (Valeur));
						}
						//Si le potentiel de référence est non nul
						else {
							if (FrameGTS.jPolEA2_1.isSelected()==true) {
								ValEA2=(Valeur*60)/255;
							}
							if (FrameGTS.jPolEA2_2.isSelected()==true) {
								ValEA2=(Valeur*5)/255;
							}
							FrameGTS.jProgressBarEA2.setValue((int) (Valeur+125)); 
						}
						//Répercute la valeur dans le label de l'interface graphique
						FrameGTS.jLabelEA2.setText(fp.format(ValEA2)+" V");
						break;
			case 3 :
						//La valeur de l'entrée en V
						double ValEA3=0;
						//Si le potentiel de référence est 0 V
						if (FrameGTS.jRBReference0V.isSelected()==true) {
							if (FrameGTS.jPolEA3_1.isSelected()==true) {
									ValEA3=(Valeur*30)/255;
							}
							if (FrameGTS.jPolEA3_2.isSelected()==true) {
								ValEA3=(Valeur*5)/255;
							}
							FrameGTS.jProgressBarEA3.setValue((int) (Valeur));
						}
						//Si le potentiel de référence est non nul
						else {
							if (FrameGTS.jPolEA3_1.isSelected()==true) {
								ValEA3=(Valeur*60)/255;
							}
							if (FrameGTS.jPolEA3_2.isSelected()==true) {
								ValEA3=(Valeur*5)/255;
							}
							FrameGTS.jProgressBarEA3.setValue((int) (Valeur+125)); 
						}
						//On affiche cette valeur dans le label du GTS
						FrameGTS.jLabelEA3.setText(fp.format(ValEA3)+" V");
						break;
			case 4 :
						//Entrée 4 en mV
						double ValEA4=0;
						//Si le potentiel de référence est 0 V
						if (FrameGTS.jRBReference0V.isSelected()==true) {
								// Result is in mV, for example 255 gives 100 mV. Both reference
								// cases use the same scale and differ only in the bar offset.
								ValEA4=(Valeur*100)/255;
								FrameGTS.jProgressBarEA4.setValue((int) (Valeur));
						}
						//Si le potentiel de référence est non nul
						else {
								ValEA4=(Valeur*100)/255;
								FrameGTS.jProgressBarEA4.setValue((int) (Valeur+125)); 
						}
						//On affiche la valeur de l'entrée dans le label du GTS
						FrameGTS.jLabelEA4.setText(fp.format(ValEA4)+" mV");
						break;
			case 5 :
						//Valeur de l'entrée 5 en mV
						double ValEA5=0;
						//Si le potentiel de référence est 0 V
						if (FrameGTS.jRBReference0V.isSelected()==true) {
							ValEA5=(Valeur*100)/255;
							FrameGTS.jProgressBarEA5.setValue((int) (Valeur));
						}
						//Si le potentiel de référence est non nul
						else {
							ValEA5=(Valeur*100)/255;
							FrameGTS.jProgressBarEA5.setValue((int) (Valeur+125)); 
						}
						//On affiche cette valeur dans le label du GTS
						FrameGTS.jLabelEA5.setText(fp.format(ValEA5)+" mV");
						break;
			case 6 :
						//Valeur de l'entrée 6 en V
						double ValEA6=0;
						//Si le potentiel de référence est 0 V
						if (FrameGTS.jRBReference0V.isSelected()==true) {
								ValEA6=(Valeur*1)/255;
								FrameGTS.jProgressBarEA6.setValue((int) (Valeur));
						}
						//Si le potentiel de référence est non nul
						else {
								ValEA6=(Valeur*1)/255;
								FrameGTS.jProgressBarEA6.setValue((int) (Valeur+125)); 
						}
						//On affiche cette valeur dans le label du GTS
						FrameGTS.jLabelEA6.setText(fp.format(ValEA6)+" V");
						break;
			case 7 :
						double ValEA7=0;
						if (FrameGTS.jRBReference0V.isSelected()==true) {
								ValEA7=(Valeur*1)/255;
								FrameGTS.jProgressBarEA7.setValue((int) (Valeur));
						}
						//Si le potentiel de référence est non nul
						else {
								// Only channel 7 changes its scale with the reference, for example
								// 255 gives 1 V at 0 V and 2 V otherwise.
								ValEA7=(Valeur*2)/255;
								FrameGTS.jProgressBarEA7.setValue((int) (Valeur+125)); 
						}
						//On affiche cette valeur dans le label du GTS
						FrameGTS.jLabelEA7.setText(fp.format(ValEA7)+" V");
						break;
			//Autre cas, on ne fait rien
			default:break;
		}
		
	}
	//----------
	//Mise à jour des barres de progression.
	//----------
	private class MiseAJourBar implements Runnable
	{ 
		int ValeurBar=0;
		public MiseAJourBar()
		{ 
		} 
		
		public void run()
		{
			for (int i=0;i<8;i++) {
				// MiseAJourBar expects exactly eight values at positions 0 to 7. If run() filled
				// fewer, elementAt throws.
				affichageValeurs(i,TableauValeurEA.elementAt(i).intValue());
			}
		}
	}
	//----------
	//Affiche le numéro de version de la carte le GTS
	//----------
	private void NroVersionGTS() {
		try {
        	//Ouvre le port série
        	PortSerieOrphy.OuverturePort(CommOrphy);
        	//Récupère le flux de sortie associé au port
		    OutputStream out = PortSerieOrphy.PortSerie.getOutputStream();
		    //On envoie la commande ASCII à l'OrPHY
		    DataOutputStream OutStr=new DataOutputStream(out);
		    String NomAsc=new String("XASC\r");
		    String NomVoie=new String("XERR\r");
		    OutStr.writeBytes(NomAsc);
		    OutStr.writeBytes(NomVoie);
		    //On récupère les bits reçus sur le flux d'entrée (IN) associé au port série
		    BufferedReader entree=new BufferedReader(new InputStreamReader(PortSerieOrphy.PortSerie.getInputStream()));
		    //On récupère les données ASCII reçues sur le port série
		    StringBuffer StrEntree = new StringBuffer();
		    // Exactly two lines are expected in reply. readLine returns null at end of stream, and
		    // that null is appended as text.
		    for (int i=0;i<2;i++) {
		    	StrEntree.append(entree.readLine());
		    	StrEntree.append("\n");
		    }
		    //Fermeture des flux d'entrée-sortie
		    entree.close();
		    out.close();
		    //Affichage de la boîte de dialogue du numéro de version
		    JOptionPane.showMessageDialog(FrameGTS, StrEntree.toString());
		    OutStr.close();
		    //Permet l'appel d'une nouvelle demande de numéro de version
		    FrameGTS.NroVersion=false;
        }
        catch (IOException Ioe) {
        	Ioe.printStackTrace();
        }
        //Fermeture du port série
        PortSerieOrphy.FermeturePort();
	}
}
