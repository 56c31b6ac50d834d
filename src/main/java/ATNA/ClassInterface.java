/*
 * Keeps the connected acquisition interfaces in four lists, one per device type, and offers
 * lookups across all of them. Combined views (names, indexed access, size) follow the order GTSs,
 * GTS2s, Portable2, GTI2, so index i in getlisteOrphy and position i in getlisteNom refer to the
 * same device. Name lookups scan every list and keep the last match, so a name repeated further on
 * wins over an earlier one; when nothing matches they return a default value instead of failing.
 */
package ATNA;

import java.util.ArrayList;

public class ClassInterface 
{
	private ArrayList<ClassOrphyGTSs> listeGTSs;
	private ArrayList<ClassOrphyGTS2s> listeGTS2s;
	private ArrayList<ClassOrphyPortable2> listePortable2;
	private ArrayList<ClassOrphyGTI2> listeGTI2;
	
	public ClassInterface()
	{
		listeGTSs = new ArrayList<ClassOrphyGTSs>();
		listeGTS2s = new ArrayList<ClassOrphyGTS2s>();
		listePortable2 = new ArrayList <ClassOrphyPortable2>();
		listeGTI2 = new ArrayList<ClassOrphyGTI2>();
	}
	
	public void addGTSs(ClassOrphyGTSs gts)
	{
		listeGTSs.add(gts);
	}
	public void addGTS2s(ClassOrphyGTS2s gts2)
	{
		listeGTS2s.add(gts2);
	}
	public void addPortable2(ClassOrphyPortable2 portable)
	{
		listePortable2.add(portable);
	}
	public void addGTI2(ClassOrphyGTI2 gti2)
	{
		listeGTI2.add(gti2);
	}
	
	/**
	 * Each remove method works by position within its own list, not by the combined index of
	 * getlisteOrphy; an index outside that list throws IndexOutOfBoundsException.
	 */
	public void removeGTSs(int index)
	{
		listeGTSs.remove(index);
	}
	public void removeGTS2s(int index)
	{
		listeGTS2s.remove(index);
	}
	public void removePortable2(int index)
	{
		listePortable2.remove(index);
	}
	public void removeGTI2(int index)
	{
		listeGTI2.remove(index);
	}
	
	public ClassOrphyGTSs getGTSs(int index)
	{
		return listeGTSs.get(index);
	}
	
	public ClassOrphyGTS2s getGTS2s(int index)
	{
		return listeGTS2s.get(index);
	}
	
	public ClassOrphyPortable2 getPortable2(int index)
	{
		return listePortable2.get(index);
	}
	
	public ClassOrphyGTI2 getGTI2(int index)
	{
		return listeGTI2.get(index);
	}
	
	/**
	 * Builds a fresh list on each call, so adding to or removing from the result leaves this
	 * object unchanged. Example: two GTSs named A and B plus one GTI2 named C give [A, B, C].
	 */
	public ArrayList<String> getlisteNom()
	{
		ArrayList<String> listeNom = new ArrayList <String>();
		
		for (int i=0;i<listeGTSs.size();i++) { listeNom.add(listeGTSs.get(i).getNom()); }
		for (int i=0;i<listeGTS2s.size();i++) { listeNom.add(listeGTS2s.get(i).getNom()); }
		for (int i=0;i<listePortable2.size();i++) { listeNom.add(listePortable2.get(i).getNom()); }
		for (int i=0;i<listeGTI2.size();i++) { listeNom.add(listeGTI2.get(i).getNom()); }
		
		
		return listeNom;
	}
	
	/**
	 * These getters hand back the internal lists themselves, so changes made through them change
	 * this object's contents and size().
	 */
	public ArrayList<ClassOrphyGTSs> getlisteGTSs() { return listeGTSs; }
	public ArrayList<ClassOrphyGTS2s> getlisteGTS2s() { return listeGTS2s; }
	public ArrayList<ClassOrphyPortable2> getlistePortable2() { return listePortable2; }
	public ArrayList<ClassOrphyGTI2> getlisteGTI2() { return listeGTI2; }
	
	/**
	 * Upper bound for the combined index used by getlisteOrphy; for example, one GTSs and two GTI2
	 * give 3.
	 */
	public int size()
	{
		return listeGTSs.size() + listeGTS2s.size() + listePortable2.size() + listeGTI2.size();
	}
	
	public void clear()
	{
		listeGTSs.clear();
		listeGTS2s.clear();
		listePortable2.clear();
		listeGTI2.clear();
	}

	public String[] getlisteVoieEA(String nom)
	{
		// Default returned when no device has the given name: a one-element array holding an empty
		// string, not an empty array.
		String[] liste = { "" };
		
		for (int i=0 ; i < listeGTSs.size() ; i++)
		{
			if (listeGTSs.get(i).getNom() .compareTo(nom) == 0)
			{
				liste = listeGTSs.get(i).getlisteVoieEA();
			}
		}
		
		for (int j = 0 ; j < listeGTS2s.size() ; j++)
		{
			if (listeGTS2s.get(j).getNom().compareTo(nom) == 0)
			{
				liste = listeGTS2s.get(j).getlisteVoieEA();
			}
		}
		
		for (int k=0 ; k < listePortable2.size() ; k++)
		{
			if (listePortable2.get(k).getNom().compareTo(nom) == 0)
			{
				liste = listePortable2.get(k).getlisteVoieEA();
			}
		}
		
		for(int i=0 ; i < listeGTI2.size() ; i++)
		{
			if (listeGTI2.get(i).getNom().compareTo(nom) == 0)
			{
				liste = listeGTI2.get(i).getlisteVoieEA();
			}
		}
		
		return liste;
		
	}
	
	/**
	 * Rebuilds the combined list on every call, so a loop over all devices copies it once per
	 * step. Example: with GTSs [A] and GTI2 [B, C], index 2 returns C; any index below 0 or from
	 * size() on throws IndexOutOfBoundsException.
	 */
	public ClassOrphy getlisteOrphy(int index)
	{
		ArrayList<ClassOrphy> liste = new ArrayList<ClassOrphy>();
		
		for (int i=0 ; i < listeGTSs.size() ; i++)
		{
			liste.add(listeGTSs.get(i));
		}
		
		for (int j = 0 ; j < listeGTS2s.size() ; j++)
		{
			liste.add(listeGTS2s.get(j));
		}
		
		for (int k = 0; k < listePortable2.size() ; k++)
		{
			liste.add(listePortable2.get(k));
		}	
		
		for (int i=0 ; i < listeGTI2.size() ; i++)
		{
			liste.add(listeGTI2.get(i));			
		}
		
		return liste.get(index);
	}
	
	/**
	 * Returns null when no device has this name, which callers must check. The loops do not stop
	 * at a match, so with duplicate names the device found last in GTSs, GTS2s, Portable2, GTI2
	 * order is returned.
	 */
	public ClassOrphy getOrphy(String nom)
	{
		ClassOrphy OrphyEnCours = null;
		
		for (int i=0 ; i < listeGTSs.size() ; i++)
		{
			ClassOrphy Orphy = listeGTSs.get(i);
			
			if (Orphy.getNom().compareTo(nom) == 0)
			{
				OrphyEnCours = Orphy;
			}
		}
		
		for (int j = 0 ; j < listeGTS2s.size() ; j++)
		{
			ClassOrphy Orphy = listeGTS2s.get(j);
			
			if (Orphy.getNom().compareTo(nom) == 0)
			{
				OrphyEnCours = Orphy;
			}
		}
		
		for (int k = 0; k < listePortable2.size() ; k++)
		{
			ClassOrphy Orphy = listePortable2.get(k);
			
			if (Orphy.getNom().compareTo(nom) == 0)
			{
				OrphyEnCours = Orphy;
			}
		}	
		
		for (int i=0 ; i < listeGTI2.size() ; i++)
		{
			ClassOrphy Orphy = listeGTI2.get(i);	
			
			if (Orphy.getNom().compareTo(nom) == 0)
			{
				OrphyEnCours = Orphy;
			}
		}
		
		return OrphyEnCours;
	}
	
	public String[] getlisteCalibreEA(String nom, int nroVoie)
	{		
		// Only GTSs, GTS2s and GTI2 are searched here, so a name that belongs only to a Portable2
		// device gets this one-element default.
		String[] liste = { "" };	
		
		
		for (int i=0 ; i < listeGTSs.size() ; i++)
		{
			if (listeGTSs.get(i).getNom() .compareTo(nom) == 0)
			{
				liste = listeGTSs.get(i).getcalibre(nroVoie);
			}
		}
		
		for (int j = 0 ; j < listeGTS2s.size() ; j++)
		{
			if (listeGTS2s.get(j).getNom().compareTo(nom) == 0)
			{
				liste = listeGTS2s.get(j).getcalibre(nroVoie);
			}
		}
		
		
		for (int k=0 ; k < listeGTI2.size() ; k++)
		{
			if (listeGTI2.get(k).getNom().compareTo(nom) == 0)
			{
				liste = listeGTI2.get(k).getcalibre(nroVoie);
			}
		}
		
		return liste;
	}
	
	public ArrayList<ClassEntreeAnalogique> getlisteEA(String nom)
	{
		// Starts as a new empty list, which is what callers receive when no device has the name;
		// on a match the device's own getlisteEA result replaces it.
		ArrayList<ClassEntreeAnalogique> liste = new ArrayList<ClassEntreeAnalogique>();
		
		for (int i=0 ; i < listeGTSs.size() ; i++)
		{
			if (listeGTSs.get(i).getNom().compareTo(nom) == 0)
			{
				liste = listeGTSs.get(i).getlisteEA();
			}
		}
		
		for (int j = 0 ; j < listeGTS2s.size() ; j++)
		{
			if (listeGTS2s.get(j).getNom().compareTo(nom) == 0)
			{
				liste = listeGTS2s.get(j).getlisteEA();
			}
		}
		
		for (int k = 0; k < listePortable2.size() ; k++)
		{
			if (listePortable2.get(k).getNom().compareTo(nom) == 0)
			{
				liste = listePortable2.get(k).getlisteEA();
			}
		}	
		
		for (int i=0 ; i < listeGTI2.size() ; i++)
		{
			if (listeGTI2.get(i).getNom().compareTo(nom) == 0)
			{
				liste = listeGTI2.get(i).getlisteEA();
			}
		}
		
		return liste;
	}
	
}
