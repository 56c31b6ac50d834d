package ATNA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Reads and writes the ATNA configuration as XML: experimental variables, acquisition parameters
 * per interface, and the comment and selected columns of each page.
 */
public class ClassFichierConfig extends ClassFichier
{
	
	private ClassInterface listeInterface;
	private FramePrincipal FenetrePrincipal;
	private Document docSAX;
	
	public ClassFichierConfig(FramePrincipal FP)
	{
		this.FenetrePrincipal = FP;
		
	}
	
	/**
	 * The element order written here is root SOURCE, then one VARIABLE per variable, then
	 * PARAMETRES_ACQUISITION, then one COMMENTAIRE per page. Write errors, including one from
	 * opening the file, are shown to the user.
	 */
	public void EcritureFormatXML(String NomFichier)
	{	
		//création d'une racine
		Element racine = new Element("racine");
		
		//création d'un Document JDOM basé sur la racine 
		Document documentXML = new Document(racine);
		
		Element source = new Element("SOURCE");
		
		//Création des attributs
		Attribute AttSourceLog = new Attribute("logiciel","ATNA");
		// The version written is whatever FramePrincipal.NroVersion holds at save time, and it is
		// never read back on opening.
		Attribute AttSourceVer = new Attribute("version", FramePrincipal.NroVersion);
		
		//ajout des attributs
		source.setAttribute(AttSourceLog);
		source.setAttribute(AttSourceVer);
		
		//ajout de l'balise d'entete
		racine.addContent(source);
		
				
		//Ajout des variables
		for (int i = 0;i < DataVariable.getNbreVariable() ;i++)
		{
			Element Var = new Element("VARIABLE");
			ClassVariable VarEnCours = DataVariable.getElementVariable (i);
			//Element Nom
			Element nom = new Element ("nom");
			nom.setText ( VarEnCours.getNomVariable() );
			Var.addContent(nom);
			
			// A null unit is written as an empty attribute, so on reading it comes back as "" and
			// not as null.
			String UniteVar = new String("");
			if (VarEnCours.getUniteVariable()!=null) { UniteVar = VarEnCours.getUniteVariable().toString() ; }
			//Element Unite
			Attribute unite = new Attribute("unite",UniteVar);
			nom.setAttribute(unite);
			
			//Element Genre
			Attribute genre = new Attribute ("genre",Integer.toString(VarEnCours.getGenreVariable()));
			nom.setAttribute(genre);
			
			//Element Precision
			Attribute precision = new Attribute ("precision",Integer.toString(VarEnCours.getPrecisionVariable()));
			nom.setAttribute(precision);

			// The Expression element is omitted when the expression is null, and getChildText then
			// returns null again on reading, which keeps the round trip consistent.
			if (VarEnCours.getExpression()!=null)
			{
				Element EltExpression = new Element("Expression");
				EltExpression.setText( VarEnCours.getExpression() );
				Var.addContent(EltExpression);
			}
			
			// VarControle is always written as "false" and is never read back on opening.
			Element EltBooleanVarControle = new Element("VarControle");
			EltBooleanVarControle.setText("false");
			Var.addContent(EltBooleanVarControle);
			
			//ajout de la variable à la balise
			racine.addContent(Var);
		}
		
		
		
		//Ajout des paramètres d'acquisition
		Element EltParaAcqui = new Element ("PARAMETRES_ACQUISITION");
		// Interfaces are numbered across all four ClassInterface lists, in the order GTSs, GTS2s,
		// Portable2, GTI2, to match getlisteOrphy.
		int nbreOrphy = getFichierEnCours().getlisteInterface().size();
		
		for (int nroOrphy = 0;nroOrphy<nbreOrphy;nroOrphy++)
		{
			Element CarteORPHY = new Element ("INTERFACE");
			ClassOrphy OrphyEnCours = getFichierEnCours().getlisteInterface().getlisteOrphy(nroOrphy);
			
			Element nomORPHY = new Element ("Nom");
			nomORPHY.setText(OrphyEnCours.getNom());
			CarteORPHY.addContent(nomORPHY);
			
			for (int j = 0 ; j < OrphyEnCours.getlisteEA().size();j++)
			{
				Element VarEA = new Element ("VARIABLE_EA");
				ClassEntreeAnalogique VarEAEnCours = OrphyEnCours.getlisteEA().get(j);
				//Element Nom
				Element nom = new Element ("nom");
				nom.setText ( VarEAEnCours.getNom() );
				VarEA.addContent(nom);
				
				String UniteVarEA = new String("");
				
				if (VarEAEnCours.getUnite() != null) { UniteVarEA = VarEAEnCours.getUnite() ; }
				//Element Unite
				Attribute unite = new Attribute("Unite",UniteVarEA);
				nom.setAttribute(unite);
				
				//Element NroVoie
				int VoieVarEA = VarEAEnCours.getNroVoie();
				Attribute Voie = new Attribute("Voie",Integer.toString(VoieVarEA));
				nom.setAttribute(Voie);
				
				//Element NroCalibre
				int CalibreVarEA = VarEAEnCours.getNroCalibre();
				Attribute Calibre = new Attribute("Calibre",Integer.toString(CalibreVarEA));
				nom.setAttribute(Calibre);
				
				//ajout d'un attribut genre
				String strGenre = Integer.toString(VarEAEnCours.getVarEA().getGenreVariable());
				Attribute genre = new Attribute("genre",strGenre);
				nom.setAttribute(genre);
				
				//ajout d'un attribut de précision
				String strPrecision = Integer.toString(VarEAEnCours.getVarEA().getPrecisionVariable()); 
				Attribute precision = new Attribute("precision",strPrecision);
				nom.setAttribute(precision);
				
				//ajout de l'élément à l'énumération de toutes les entrées analogiques
				CarteORPHY.addContent(VarEA);
			}
			
			for (int j = 0; j < OrphyEnCours.getlisteSA().size();j++)
			{
				Element VarSA = new Element ("VARIABLE_SA");
				ClassSortieAnalogique VarSAEnCours = OrphyEnCours.getlisteSA().get(j);
				
				//element SA
				Element nomSA = new Element ("SA");
				//element Nro SA
				Attribute nroSA = new Attribute("SA",Integer.toString(VarSAEnCours.getnroVoie()));
				nomSA.setAttribute(nroSA);
				//element amplitude
				String AmplitudeSA = Double.toString(VarSAEnCours.getamplitude());
				Attribute amplitude = new Attribute ("Amplitude",AmplitudeSA);
				nomSA.setAttribute(amplitude);
				//element offset
				String OffsetSA = Double.toString(VarSAEnCours.getoffset());
				Attribute offset = new Attribute ("Offset",OffsetSA);
				nomSA.setAttribute(offset);
				VarSA.addContent(nomSA);
				
				CarteORPHY.addContent(VarSA);
			}
			//Ajout du parametre temps à un Orphy
			Element eltTEMPS = new Element ("TEMPS");
			ClassParametreTemps ParaTps = OrphyEnCours.getParametreTemps();
			
			//Durée totale
			Attribute duree = new Attribute ("Duree",Integer.toString(ParaTps.getDuree()));
			eltTEMPS.setAttribute(duree);
			
			//Nbre de valeur
			Attribute nbreValeur = new Attribute ("NbreValeurs",Integer.toString(ParaTps.getNbreValeur()));
			eltTEMPS.setAttribute(nbreValeur);
			
			//Période d'échantillonnage
			Attribute deltaT = new Attribute ("DeltaT",Integer.toString(ParaTps.getdt()));
			eltTEMPS.setAttribute(deltaT);
			
			//Nbre de période d'échantillonage
			Attribute nbreT = new Attribute ("nbreT",Integer.toString(ParaTps.getNbrePeriode()));
			eltTEMPS.setAttribute(nbreT);
			
			CarteORPHY.addContent(eltTEMPS);
			
			//Ajout de l'Orphy à la liste des paramètres d'acquisition
			EltParaAcqui.addContent(CarteORPHY);
		}
		
		//Ajout du groupe à "racine"
		racine.addContent(EltParaAcqui);
		
		//Ajout des commentaires dans chaque page
		
		for (int nroPageCommentaire = 0; nroPageCommentaire < getFichierEnCours().getTabPage().size(); nroPageCommentaire++)
		{
			Element Commentaire = new Element ("COMMENTAIRE");
			ClassPage PageEnCours = getFichierEnCours().getTabPage().get(nroPageCommentaire);
			
			//Ajout du commentaire
			Element TexteCommentaire = new Element ("Texte");
			TexteCommentaire.setText( PageEnCours.getCommentaire() );
			
			//Ajout du nro de l'onglet
			Attribute NroPageComment = new Attribute ("nroPage" , Integer.toString(PageEnCours.getNroPage()) );
			TexteCommentaire.setAttribute(NroPageComment);
			
			 
			Commentaire.addContent(TexteCommentaire);
			
			//Ajout de la liste de variables sélectionnées
			ClassPanelTableau TableauEnCours = getFichierEnCours().getFrameTableau().getPanelTableau(nroPageCommentaire);
			// Every column title is written as a selected variable. With getColumnCount(false),
			// columns hidden in the table are left out.
			int NbreVarPage = TableauEnCours.getTableData().getColumnCount(false);
			
			for (int k = 0; k < NbreVarPage ; k++)
			{
				Element VarSelected = new Element ("VarSelect");
				VarSelected.setText( TableauEnCours.getTableData().getColumnExt(k).getTitle() );
				
				Commentaire.addContent(VarSelected);
			}			
			
			racine.addContent(Commentaire);
			
			
		}
		
		//enregistrement de l'ensemble des éléments enregistrés (le flux est fermé aussi en cas d'erreur)
		try	(FileOutputStream sortie = new FileOutputStream(NomFichier)) {
			// On utilise ici un affichage classique avec getPrettyFormat()
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			
			outputter.output(documentXML, sortie);
			sortie.flush();
			sortie.close();
		}
		catch(Exception es) {
			JOptionPane.showMessageDialog(FenetrePrincipal, "Fichier: " + NomFichier + "\n" + es.toString(), "enregistrement impossible", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Reads acquisition parameters first, then variables, then pages. Page setup relies on
	 * variables already being loaded, because addPage is called on each of them. Any exception,
	 * such as a missing element or a non-integer attribute, stops the load partway through and
	 * is shown to the user: part of the file may already be applied.
	 */
	public void OuvertureFichierConfig(File NomFichier,ClassFenetreFichierATNA fichierEnCours)
	{
		SAXBuilder docXML = new SAXBuilder();
		//pas de résolution d'entités ni de DTD externes
		docXML.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docXML.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docXML.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try
		{
			docSAX = docXML.build(NomFichier);
			Element racine = docSAX.getRootElement();
		
			//ajout des Parametre d'acquisition
			List ListeInterface = racine.getChild("PARAMETRES_ACQUISITION").getChildren("INTERFACE");
			Iterator iListeInterface = ListeInterface.iterator();
			
			//Dans le cas où une interface est détectée dans le programme ...
			while (iListeInterface.hasNext())
			{
				//Recherche des Orphy enregistrées dans le fichier
				Element OrphyCourante = (Element)iListeInterface.next();
				String nomOrphy = OrphyCourante.getChildText("Nom");
				// This returns null when no connected interface has the saved name: that interface
				// is then skipped.
				ClassOrphy OrphyEnCours= getlisteInterface().getOrphy(nomOrphy);
				if (OrphyEnCours == null) continue;
				
				//recherche des variables Orphy associées
				List ListeVarEA = OrphyCourante.getChildren("VARIABLE_EA");				
				Iterator iVarEA = ListeVarEA.iterator();
				
				//création de variables temporaires
				ArrayList<ClassEntreeAnalogique> ListeEA = new ArrayList<ClassEntreeAnalogique>();
				
				while (iVarEA.hasNext())
				{
					Element VarEACourante = (Element)iVarEA.next();
					
					ClassEntreeAnalogique NelleVariableEA = new ClassEntreeAnalogique();
					
					//ajout des informations liées à las variable
					String NomVar = VarEACourante.getChildText("nom");
					NelleVariableEA.setNom(NomVar);
					
					//Ajout des informations au variable Expérimentale
					
					//Unité
					String UniteVar= VarEACourante.getChild("nom").getAttribute("Unite").getValue();
					NelleVariableEA.setUnite( UniteVar );
					
					//Nro Voie
					NelleVariableEA.setNroVoie(VarEACourante.getChild("nom").getAttribute("Voie").getIntValue());
					NelleVariableEA.setNroCalibre(VarEACourante.getChild("nom").getAttribute("Calibre").getIntValue());
					NelleVariableEA.getVarEA().setGenreVariable(VarEACourante.getChild("nom").getAttribute("genre").getIntValue());					
					NelleVariableEA.getVarEA().setPrecisionVariable(VarEACourante.getChild("nom").getAttribute("precision").getIntValue());					
					
					//ajout de la variable EA à une liste de type temporaire
					
					ListeEA.add(NelleVariableEA);
					
					//ajout de la variable au FrameTableau et mise-à-jour de la FrameListe
					fichierEnCours.getFrameTableau().addEntreeAnalogique(NelleVariableEA);
					// Each analog input is also added to the table and the variable list window as
					// soon as it is read, before the full list is set on the interface.
					fichierEnCours.getFenetreListeVariable().AjouterVariableExp( NelleVariableEA.getVarEA() );
				}
				//ajout de la liste des Variables EA à l'ORPHY en-cours
				OrphyEnCours.setlisteEA(ListeEA);
				
				//ajout des entrées de cet ORPHY à la liste du fichier, à la suite de celles déjà lues
				fichierEnCours.getTableauEntreeAnalogique().addAll(ListeEA);
				
				//lecture du noeud parametreTemps
				Element EltparametreTemps = OrphyCourante.getChild("TEMPS");
				
				//création du nouveau parametre temps
				ClassParametreTemps parametreTime = new ClassParametreTemps();
				parametreTime.setDuree( EltparametreTemps.getAttribute("Duree").getIntValue() );
				parametreTime.setNbreValeur( EltparametreTemps.getAttribute("NbreValeurs").getIntValue() );
				// DeltaT is stored into dt. The file writes the same four values that it reads
				// here, all as integers.
				parametreTime.setdt( EltparametreTemps.getAttribute("DeltaT").getIntValue() );
				parametreTime.setNbrePeriode( EltparametreTemps.getAttribute("nbreT").getIntValue() );
				
				//ajout à l'ORPHY enregistrées
				OrphyEnCours.setParametreTemps( parametreTime );
			}
			
			//ajout des variable "Variable Expérimentale"
			List ListeVar = racine.getChildren("VARIABLE");
			Iterator i = ListeVar.iterator();
			
			while(i.hasNext())
			{
				Element VarCourante = (Element)i.next();
				ClassVariable NelleVariable = new ClassVariable();
				
				//ajout des informations liées à las variable Expérimentale
				//nom
				NelleVariable.setNomVariable( VarCourante.getChildText("nom") );
				//Genre 
				NelleVariable.setGenreVariable( VarCourante.getChild("nom").getAttribute("genre").getIntValue() );
				//Unité
				NelleVariable.setUniteVariable( VarCourante.getChild("nom").getAttribute("unite").getValue() );
				//Precision
				NelleVariable.setPrecisionVariable (VarCourante.getChild("nom").getAttribute("precision").getIntValue() );				
				
				//Expression
				NelleVariable.setExpression( VarCourante.getChildText("Expression") );
								
				
				//ajout de l'élement dans la variable
				if (!fichierEnCours.getInterfaceVariable().isVariable( NelleVariable.getNomUniteVariable() ))
				{
					fichierEnCours.getInterfaceVariable().addElementTabVariable(NelleVariable);
					fichierEnCours.getFrameTableau().addVariableExperimentale( NelleVariable.getNomUniteVariable() );					
				}
			}
			
			//Mise à jour du tableau des variables dans la fenêtre "liste des variables"
			fichierEnCours.getFenetreListeVariable().Actualisation_TableauVarExp();
			
			//ajout des commentaires pour les pages dans le fichier
			List ListeCommentaire = racine.getChildren("COMMENTAIRE");
			Iterator iC = ListeCommentaire.iterator();
				
			
			// The first COMMENTAIRE fills the existing page 0, and every later one creates and
			// appends a new page. This means the file must list page 0 first.
			int nbrePage = 1;
			
			while (iC.hasNext())
			{
				ClassPage NellePage;
				
				if (nbrePage > 1) { NellePage = new ClassPage(); }
				else { NellePage = fichierEnCours.getTabPage().get(0); }
				
				Element EltCommentaire = (Element)iC.next();
				
				//ajout du commentaire à la page courante
				NellePage.setCommentaire( EltCommentaire.getChildText("Texte") );
				//l'onglet de la page 0 existe déjà: son champ montre le commentaire, sur la thread graphique
				if (nbrePage == 1)
					FrameParaGTS.surThreadGraphique(new Runnable() {
						public void run() {
							fichierEnCours.getFrameTableau().getPanelTableau(0).getEditeurCommentaire().setText(fichierEnCours.getTabPage().get(0).getCommentaire());
						}
					});
				//ajout du nrode l'onglet
				NellePage.setNroPage( EltCommentaire.getChild("Texte").getAttribute("nroPage").getIntValue() );
				
				
				//lecture de la liste de variables
				List ListeVarSelected = EltCommentaire.getChildren("VarSelect");
				Iterator IVS = ListeVarSelected.iterator();				
				
				while (IVS.hasNext())
				{
					Element EltVarSelected = (Element)IVS.next();
					
					//ajout de la variable à la liste des variables sélectionées pour cette page
					NellePage.addNomVariable( EltVarSelected.getValue() );										
				}
				
				
				//ajout de la page si elle est nouvelle, à chaque variable et au tableau
				if (nbrePage > 1)
				{
					fichierEnCours.getTabPage().add(NellePage);
					//l'onglet de la page est ajouté sur la thread graphique
					FrameParaGTS.surThreadGraphique(new Runnable() {
						public void run() {
							fichierEnCours.getFrameTableau().addPage(fichierEnCours.getTabPage().size()-1);
						}
					});
				}
				
				nbrePage++;
			}
			
			
		}
		catch (final Exception es)
		{
			//message sur la thread graphique (la lecture se fait sur la thread du nouveau fichier)
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(FenetrePrincipal, "Fichier: " + NomFichier + "\n" + es.toString(), "ouverture impossible", JOptionPane.ERROR_MESSAGE);
				}
			});
		}
	}		
}
