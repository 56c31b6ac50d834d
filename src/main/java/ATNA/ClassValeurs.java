package ATNA;

import java.util.ArrayList;

/**
 * List of values of one variable for one page; indexes match table rows.
 */
public class ClassValeurs {
private ArrayList <Double> Valeurs= new ArrayList <Double>();
private int NroPage;
private String NomVariable;

public void AjouterUneValeur(double Val)
        {
        Valeurs.add(Val);
        }
public void AjouterUneValeur(int Index,double Val)
        {
		//ajout des valeurs NaN si besoin
		int NombreValeur =Valeurs.size();
		// Pads with NaN (an empty cell) up to Index then appends, so the new value is at Index only
		// if the list was not longer; e.g. size 2, Index 5 adds NaN at 2,3,4 and the value at 5.
		for(int i=NombreValeur; i< Index; i++)
			{
			Valeurs.add(Double.NaN);
			}
			
        Valeurs.add(new Double(Val));
        }

public void AjouterUneValeur(int Index,String ValeurStr)
        {int i;
		//ajout des valeurs NaN si besoin
		int NombreValeur =Valeurs.size();
		// Same padding but with NaN; an empty string also stores NaN.
		for(i=NombreValeur; i< Index; i++)
			{
			Valeurs.add(Double.NaN);
			}
		if(ValeurStr.length()>0)
			{
			Valeurs.add(Double.parseDouble(ValeurStr));
			}		
		else
			{
			Valeurs.add(Double.NaN);
            }
		}
public void AjouterUneValeurNull()
        {
        Valeurs.add(Double.NaN);
        }

public void ChangerValeur(int Index, double Val)
        {
        Valeurs.set(Index, Val);
        }

public void ChangerValeur(int Index, String ValeurStr)
        {
        Valeurs.set(Index, Double.parseDouble(ValeurStr));
        }

public void EffacerToutesValeurs()
        {
        Valeurs.clear();
        }

public void EffacerUneValeur(int Index)
        {
        Valeurs.remove(Index);
    }

public int getNombreValeurs()
        {
        return Valeurs.size();
        }

public String getNomVariable()
        {
	return NomVariable;
	}

public int getNroPage()
        {
	return NroPage;
	}

public String getStrValeur(int Index)
        {
        return Valeurs.get(Index).toString();
        }

public double getValeur(int Index)
        {
        return Double.parseDouble(Valeurs.get(Index).toString());
        }

public boolean getValeurNotNull(int Index)
        {boolean retour=true;
        if(Valeurs.get(Index)==null)
			{
			retour=false;
            }
        
        else if(Valeurs.get(Index).toString().compareTo("")==0)
            {
            retour=false;
            }
        return retour;
        }

public ArrayList<Double> getValeurs()
        {
        // Returns the internal list itself, so changes by the caller alter this object.
        return Valeurs;
        }

public void setNomVariable(String Nom)
        {
	NomVariable=Nom;
    }

public void setNroPage(int NPage)
        {
	NroPage=NPage;
        }

}
