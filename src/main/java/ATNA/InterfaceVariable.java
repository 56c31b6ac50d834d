package ATNA;

import java.util.ArrayList;

//############################################################
/**
 * Classe qui contient la liste des variables et leurs différentes descriptions.
 *
 */

public class  InterfaceVariable
{
	public InterfaceVariable()
	{
		super();
		
		// The three lists are created here, so they are never null unless a setter later replaces
		// them with null.
		this.TabVariable = new ArrayList <ClassVariable> ();
		
		this.TabConstante = new ArrayList <ClassVariable> ();	
		this.TabEA = new ArrayList <ClassVariable> ();
	}
	//###################################################
	public void addPage()
	{
		this.NbrePage++;
	}
	//********************************************************************
	public void addVar()
	{
		this.NbreVar++;
	}
	//********************************************************************
	
	public void addVarConstant()
	{
		this.NbreVarConstant++;
	}
	//***********************************************************************	

	public boolean isVariable(String nomUnite)
	{
	    // fonction qui vérifie si une variable est déjà enregistrée
	    boolean existe=false;
	       	   	    
	    for (int i=0;i<this.TabVariable.size();i++)
	   	{
	   		ClassVariable varEnCours =this.TabVariable.get(i);
	   		// The comparison uses the unit name, not the variable name. A null nomUnite gives
	   		// false, while a null unit name on a stored variable throws.
	   		if (varEnCours.getNomUniteVariable().equals(nomUnite))
	   		{
	   		    existe=true;
	   		    break;
	   		}	   		
	   	}
	    return existe;
	}
	
	//###############################################
	//procédure de saisie des variables
	//###############################################
	//###############################################
	
	/**
	 * ajout d'une variable au tableau des variables
	 * @param Element variable
	 */
	
	public void addElementTabVariable(ClassVariable Element)
	{
		this.TabVariable.add(Element);
	}
	/**
	 * ajout d'une constante au tableau des constantes
	 * @param Element variable
	 */

	public void addElementTabConstante(ClassVariable Element)
	{
		this.TabConstante.add(Element);
	}
        /**
         * ajout d'une variable dans le tableau des variables expérimentale
         * @param Element variable
         */
	public void addElementTabEA(ClassVariable Element)
	{
		this.TabEA.add(Element);
	}
	
	/**
	 * fonction de recherche de l'element dans le tableau
	 * @param Index index de la variable
	 * @return variable
	 */
	
	public ClassVariable getElementVariable(int Index)
	{
		return(this.TabVariable.get(Index));
	}

	/**
	 * fonction de recherche de l'element dans le tableau en fonction de son index
	 * @param Index index de la constante
	 * @return variable
	 */
	public ClassVariable getElementConstante(int Index)
	{
		return(this.TabConstante.get(Index));
	}

	/**
	 * fonction de recherche l'element dans le tableau dun variable
	 * @param NomVar nom variable
	 * @return variable portant ce nom (la première du tableau si aucune)
	 */
	public ClassVariable getElementVariable(String NomVar)
	{
		int NroVariable=0;
		
		for (int i=0; i <this.TabVariable.size();i++)
		{
		    // With several matches the last one wins, because the loop does not stop. With no
		    // match, index 0 is returned, and an empty table throws.
		    if(this.TabVariable.get(i).getNomVariable().equals(NomVar))
		    {
			NroVariable=i;
		    }
		}
		
		return(this.TabVariable.get(NroVariable));
	}
        /**
         * fonction de recherche d'une variable par le nom de son unité
         * @param NomUniteVar nom de l'unitée de la variable
         * @return variable trouvée (la première du tableau si aucune)
         */
	
	public ClassVariable findVariable(String NomUniteVar)
	{
            int NroVariable=0;
            
		for (int i=0; i <this.TabVariable.size();i++)
		{
		    // Same rule as the name lookup: the last matching unit wins, index 0 is the fallback,
		    // and an empty table throws IndexOutOfBoundsException.
		    if(this.TabVariable.get(i).getNomUniteVariable().equals(NomUniteVar))
		    {
			NroVariable=i;
		    }
		}
		return(this.TabVariable.get(NroVariable));
		
	}
	
	public ClassVariable getVariableEA(int Index)
	{
		return(this.TabEA.get(Index));
	}
	//******************************************************************************
	
	/**
	 * fonction de lecture du nombre d'éléments dans le tableau des variables
	 * expérimentale
	 * @return nombre d'élément dans le tableau
	 */
	
	public int getNbreVariableEA()
	{
	    // This is the live size of TabEA. The NbreVarExp counter is kept separately and is not
	    // consulted here.
	    return(this.TabEA.size());
	}
	
	/**
	 * NbrePage is a plain counter moved by addPage, removePage and setNbrePage. Nothing keeps it
	 * from going below zero.
	 */
	public int getNbrePage()
	{
		return this.NbrePage;
	}
	
	public int getNbreVarConstant()
	{
		// This reads the list size, not the NbreVarConstant counter, so addVarConstant and
		// setNbreVarConstant do not affect it.
		return this.TabConstante.size();
	}
	
	public int getNbreVariable()
	{
		// This is the list size. The NbreVar counter kept by addVar and setNbreVar is independent
		// of it.
		return this.TabVariable.size();
	}
	
	public ArrayList <ClassVariable> getTabVariable()
	{
		// This returns the live list, so callers who modify it modify this table.
		return(this.TabVariable);
	}
	
	//**************************************************************
	// procédure d'initialisationdes tableaux
	//****************************************************************
	
	/**
	 * initialisation des tableaux
	 */
	
	public void InitialisationTabs()
	{
            // vide le tableau des constantes puis le remplit avec les variables de genre 5
            this.TabConstante.clear();
            
            // TabConstante is rebuilt from TabVariable, so anything added through
            // addElementTabConstante is dropped. The same objects are shared between both lists,
            // not copied.
            for (int i=0;i<this.TabVariable.size();i++)
            {
                ClassVariable VarEnCours=this.TabVariable.get(i);
                if(VarEnCours.getGenreVariable()==5)
                {
                    this.TabConstante.add(VarEnCours);
                }
            }
	}
	
	//##################################################################
	
	/**
	 * suppression d'une page
	 */
	
	public void removePage()
	{
		this.NbrePage--;
	}
	
	/**
	 * suppression de tous les éléments du tableau des variables
	 */
	
	public void removeAllElementsTabVariable()
	{
		this.TabVariable.clear();
	}
	/**
	 * suppression d'un élément du tableau des constantes
	 * @param Index index élément dans le tableau
	 */
	public void removeElementTabConstante(int Index)
	{
		this.TabConstante.remove(Index);
	}
        /**
         * suppression d'une variable données dans le tableau des constantes
         * @param Variable variable à supprimer
         */
        
	public void removeElementTabConstante(ClassVariable Variable)
        {
            int NroIndex=-1;
            
            for(int i=0;i<this.TabConstante.size();i++)
            {
                // Matching is by reference, not equals. If several entries are the same object,
                // the last one is the one removed.
                if(Variable==this.TabConstante.get(i))
                    NroIndex=i;
            }
            // When the object is absent, NroIndex stays -1 and remove throws
            // IndexOutOfBoundsException.
            this.TabConstante.remove(NroIndex);            
        }
    
	/**
	 * suppression de l'élément dans le tableau des variables
	 * @param Index Index élément
	 */
	
	public void removeElementTabVariable(int Index)
	{
		this.TabVariable.remove(Index);
	}
        /**
         * suppresion d'un élément donnée dans le tableau des variables
         * @param Variable variable à supprimer
         */
        public void removeElementTabVariable(ClassVariable Variable)
        {
            int NroIndex=-1;
            
            for(int i=0;i<this.TabVariable.size();i++)
            {
                // Matching is by identity, and the last occurrence is removed.
                if(Variable==this.TabVariable.get(i))
                    NroIndex=i;
            }
            // An absent variable leaves NroIndex at -1, so remove throws.
            this.TabVariable.remove(NroIndex);
        }
	/**
	 * supression de toutes les variables du tableau
	 */
	public void removeTabVariable()
	{
		this.TabVariable.clear();
	}
	
	/**
	 * fonction de suppression d'une variable expérimentale
	 * @param Index numéro de la variable à supprimer
	 */
	
	public  void removeTabEA(int Index)
	{
	    this.TabEA.remove(Index);
	}
	
	
	//#################################
	// procédure de logistique
	//#################################
	
	public void setNbrePage(int NombrePage)
	{
		this.NbrePage=NombrePage;
	}
	
	/**
	 * modification du nombre de variables
	 * @param NombreVar nombre de variables
	 */
	
	public void setNbreVar(int NombreVar)
	{
		this.NbreVar=NombreVar;
	}
	
	public void setNbreVarConstant(int NombreVarConstant)
	{
		this.NbreVarConstant=NombreVarConstant;
	}
	
	public void setNbreVarExp(int NbreVarExperimental)
	{
		this.NbreVarExp=NbreVarExperimental;
	}
	
	public void setTabVariable(ArrayList <ClassVariable> TableauVar)
	{
		// The caller's list is kept as is, so both sides share it.
		this.TabVariable=TableauVar;
	}
        
        public void addTabVariableEA(ArrayList <ClassVariable> TableauEA)
        {
            // Despite the name add, this replaces TabEA with the given list rather than appending
            // to it.
            this.TabEA=TableauEA;
            
        }
	//###############################
	// déclaration des variables locales
	//#################################		
	
	private int NbrePage=0;
	
	private ArrayList <ClassVariable> TabVariable;
	
	private int NbreVarExp=0;
	
	
	private int NbreVar=0;
	
	private int NbreVarConstant=0;
	
	private ArrayList <ClassVariable> TabConstante;
	
	private ArrayList <ClassVariable> TabEA;


	
}
