package ATNA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.comm.CommPortIdentifier;

//-------------------------------------------------------------------------------------------

public class ThreadPAP extends Thread {
	//Port série en cours
	private CommPortIdentifier CommEnCours;
	//Le tableau contenant la liste des Entrées Analogiques de l'Orphy en cours
	private ArrayList<ClassEntreeAnalogique> TableauEA = new ArrayList<ClassEntreeAnalogique>();
	//Le port série en cours
	private PortSerie PortSerieEnCours;
	//Le tableau contenant les numéros des voies
	private ArrayList<Integer> TableauNroEA=new ArrayList<Integer>();
	//Le tableau contenant les numéros des voies
	private ArrayList<Integer> TableauValeurEA=new ArrayList<Integer>();
	//La hashtable contenant les valeurs lues
	Hashtable<Integer,Double> TabVal = new Hashtable<Integer,Double>(0,1);
	//Valeur de décimalisation des valeurs
	DecimalFormat fp = new DecimalFormat();
	//La fenêtre d'affichage des valeurs
	private FrameTableur TableauValeurs;
	//Le numéro du fichier en cours
	private int NroFichier;
	//Nombre de caractères de la valeur lue
	private int nbreCharInt;
	//Le type d'Orphy en cours
	private ClassOrphy OrphyEnCours;
	//----------
	//Constructeur
	//----------
	public ThreadPAP() {
		fp.setMaximumFractionDigits(2);
	}
	//----------
	//Modification de l'Orphy en cours
	//----------
	public void setOrphyEnCours(ClassOrphy orphy) {
		OrphyEnCours=orphy;
	}
	//----------
	//Modifie le nombre de caractères de la valeur lue
	//----------
	public void setnbreCharInt(int nombreCharInt) {
		nbreCharInt = nombreCharInt;
	}
	//----------
	//Initialise le tableau des EA
	//----------
	public void initTableauEA() {
			//Récupère la liste des EA de l'Orphy lue
			TableauEA = OrphyEnCours.getlisteEA();
			//Initialise le tableau des valeurs
			TableauValeurEA.clear();
			for (int i = 0; i<TableauEA.size(); i++) {
				// TableauValeurEA holds channel numbers, not values. run() uses them as the
				// channel to read.
				TableauValeurEA.add(TableauEA.get(i).getNroVoie());
			}
	}
	//----------
	//Définit le Tableau des EA associé à l'Orphy
	//Initialise le tableau des valeurs d'EA gérées
	//----------
	public void setTableauEA(ArrayList<ClassEntreeAnalogique> TableauEntreeAnalogique) {
		//Récupère la liste des EA de l'Orphy lue    
		TableauEA = TableauEntreeAnalogique;
		//Initialise le tableau des valeurs
		TableauValeurEA.clear();
		for (int i = 0; i<TableauEntreeAnalogique.size(); i++) {
			TableauValeurEA.add(TableauEntreeAnalogique.get(i).getNroVoie());
		}
	}
	//----------
	//Changement de Port Série
	//----------
	public void setPortSerie(PortSerie port) {
		PortSerieEnCours=port;
	}
	//----------
	//Lecture d'une voie donnée
	//----------
	public int LectureVoie(int NroVoie) {
		//Valeur lue
		int IntEntree=0;
		//Décomposition de sous-valeur
		int LoVal=0;
		int HiVal=0;
		//On ouvre le port série connecté à l'Orphy
		try {
			//Ouvre le port série
			PortSerieEnCours.OuverturePort(CommEnCours);
			//On récupère le flux de sortie associé à l'OrPHY pour envoyer une commande
			OutputStream out = PortSerieEnCours.PortSerie.getOutputStream();			
			//On sélectionne le canal d'acquisition
			out.write(64+NroVoie);
			//On récupère les bits reçus sur le flux d'entrée (IN) associé au port série 
			BufferedReader entree=new BufferedReader(new InputStreamReader(PortSerieEnCours.PortSerie.getInputStream(), "ISO-8859-1"));
			//On récupère les données binaires reçues sur le port série
			if (nbreCharInt==2) {
				// Two-byte values are read as two single reads; if either gives -1 (no byte), the
				// result is -1, no reading.
				for (int j=0;j<2;j++) {
					IntEntree=entree.read();
					if (j==0) {
						LoVal=IntEntree;
					}
					else {
						HiVal=IntEntree;
					}
				}
				// Low byte comes first. For example low 52 and high 1 give 308.
				IntEntree=(LoVal<0 || HiVal<0) ? -1 : HiVal*256+LoVal; 
			}
			else IntEntree=entree.read();
			//On ferme les flux d'entrée-sortie
			entree.close();
			out.close();
			} 
		catch(IOException sysEx)
			 {
			  	sysEx.printStackTrace();
			  	IntEntree=-1;
			 }
		//On ferme le port série utilisé
		PortSerieEnCours.FermeturePort();
		//On retourne le résultat de la lecture sur la voie donnée (-1 : pas de lecture)
		return IntEntree;
	}
	//----------
	//Modifie l'index du fichier en cours
	//----------
	public void setNroFichier(int IndexFichier) {
		NroFichier=IndexFichier;
	}
	//----------
	//Modifie la fenêtre associée au tableau d'acquisition
	//----------
	public void setTableauValeurs(FrameTableur FenetreTableauEA) {
		TableauValeurs = FenetreTableauEA;			//Mémorise la fenêtre d'affichage
	}
	//----------
	//Définition des cas d'affichage des valeurs lues.
	//----------
	public void affichageValeurs(int Index,int Valeur) {
		//Valeur en volt de la lecture
		double ValEA=0;
		//Récupère le calibre associé
		int NroCalibre=TableauEA.get(Index).getNroCalibre();
		//Récupère le numéro de voie
		int NroVoieEA=TableauEA.get(Index).getNroVoie();
		//Récupère leur valeur en volt
		ValEA=OrphyEnCours.getValeurEA(NroCalibre,NroVoieEA,Valeur);
		//Mémorise la valeur de la voie
		TabVal.put(Index, ValEA);
		//Retourne le nom de la voie
		String LabelNom=new String (TableauEA.get(Index).getNom()+":"+fp.format(ValEA));
		//Définit la valeur associée à la voie dans la fenêtre du tableau. 
		TableauValeurs.getListeLabelVoie().get(Index).setText(LabelNom+" V");
	}
	//----------
	//Modifie le tableau des valeurs d'EA gérées
	//----------
	public void setTableauValeurEA(ArrayList<Integer> TabEA) {
		TableauValeurEA = TabEA;
	}
	//----------
	//Lecture des voies
	//----------   
	public void run() {
			// Old values are cleared so that keys from an earlier channel list do not linger.
			TabVal.clear();
			//On initialise la table des EA
			initTableauEA();
			//Récupère le nombre de caractères de la valeur
			nbreCharInt=OrphyEnCours.getnbreCharInt();
			//Récupère le port série en cours
			PortSerieEnCours = OrphyEnCours.getPortSerie();	
			//Tant que l'acquisition n'est pas arrêtée
			while (TableauValeurs.Arret==false) {
				for (int i=0;i<TableauValeurEA.size();i++)
				{
					//Récupère l'index de la voie
					int Index=TableauValeurEA.get(i).intValue();
					//Récupère le port série de l'Orphy
					CommEnCours = PortSerieEnCours.getPort(OrphyEnCours.getNroPort());
					//On lit la voie
					int Valeur = LectureVoie(Index);
					//On affiche les valeurs dans leur label respectif, sauf une lecture échouée
					if (Valeur>=0) affichageValeurs(i,Valeur);
				}
				//On remet à jour les valeurs dans la fenêtre de l'acquisition
				TableauValeurs.setValeur(TabVal);
			}
		// Reached only after Arret becomes true. The thread then ends and cannot be restarted.
		return;
	}
}
