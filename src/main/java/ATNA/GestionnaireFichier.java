/*
 * Keeps the open ClassFenetreFichierATNA windows in an ArrayList, kept in insertion order and
 * addressed by position, with no lookup by content.
 */
package ATNA;

import java.util.ArrayList;

public class  GestionnaireFichier 
{
	
	/**
	 * The list is owned here and never handed out, so every change goes through these methods.
	 */
	private ArrayList <ClassFenetreFichierATNA> TabFenetreFichier= new ArrayList <ClassFenetreFichierATNA>();
	
	//prodcédure de saisie
	//***************************************
	
	public void add( ClassFenetreFichierATNA FenetreFichier)
	{
		this.TabFenetreFichier.add(FenetreFichier);
	}
	
	//fonctions de lecture
	//*********************************************
	
	public ClassFenetreFichierATNA get(int Index)
	{
		return(this.TabFenetreFichier.get(Index));
	}
	
	
	// fonction de suppression
	//*********************************************
	public void remove(int Index)
	{
		// Later entries move down one place, so any index held by a caller goes stale after a
		// removal.
		this.TabFenetreFichier.remove(Index);
	}
	
	public void clear()
	{
		this.TabFenetreFichier.clear();
	}
	//fonction de logistique
	//*************************************************
	public int getSize()
	{
		return(this.TabFenetreFichier.size());
	}

}
