package ATNA;

import java.util.ArrayList;

/**
 * Least-squares fit by orthogonal polynomials built with a three-term recurrence. The lists are
 * appended to and never cleared, so one instance serves a single call to CalculParametre.
 */
public class Lissage
{
	private String NomX;
	private String NomY;
	private String StrEquation;
	/**
	 * Index 0 is a placeholder so that TabAlpha.get(k) holds alpha for P_k.
	 */
	private ArrayList<Double>TabAlpha = new ArrayList<Double>();
	private ArrayList<Double>TabBeta;
	private ArrayList<TableauPolynome> TabPolynom;
	private ArrayList<Double>TabPhi;
	private ArrayList<Double>Xi;
	private ArrayList<Double>Yi;
	private int DegrePolynome; 
	private ArrayList<Double>Y;
	private ArrayList<String> TabEcriturePolynome;
	private double Vyi;
	private double R;
	private int NbreValeur;
	/**
	 * Constructeur
	 *
	 */
	public Lissage()
	{
		// initialisation
		TabAlpha.add(new Double(0));
		TabBeta = new ArrayList<>();
		// Two placeholders so that TabBeta.get(k) holds beta for P_k; beta starts at degree 2.
		TabBeta.add(new Double(0));
		TabBeta.add(new Double(0));
		TabPolynom = new ArrayList<>();
		TabPhi = new ArrayList<>();
		Y = new ArrayList<>();
		TabEcriturePolynome= new ArrayList<>();
		// P0 is the constant 1; EcritureEquation appends the text of P1 and the higher polynomials
		// after it.
		TabEcriturePolynome.add(new String("1"));
		Xi= new ArrayList<>(0);
		Yi= new ArrayList<>(0);
	}
	/**
	 * @param TabXi
	 * fixe le tableau de valeurs de type double representant les abscisses
	 */
	public void setXi(ArrayList<Double> TabXi)
	{
		Xi.clear();
		 for(int i=0;i<TabXi.size();i++)
		  {
		   	
		      // Copies element by element, so later changes to the caller's list do not reach Xi.
		      Xi.add(TabXi.get(i));
		   	
		  }
	}
	
	/**
	 * @param TabYi
	 * fixe le tableau de valeurs de type double representant les ordonnées
	 */
	//valeur des Yi
	void setYi(ArrayList<Double> TabYi)
	{
		// Yi is not cleared here, so a second call appends after the earlier values.
		for(int i=0;i<TabYi.size();i++)
		{
			Yi.add(TabYi.get(i));
		}
	}
	
	/**
	 * Création de la classe TableauPolynome contenant les valeurs des polynomes
	 * aux points xi
	 */
	private void InitTableauPolynome_Xi()
	{
		TableauPolynome InitP0 = new TableauPolynome();
		for(int i=0;i<Xi.size();i++)
		{
			
			// P0 is 1 at every abscissa; its sum of squares then equals the number of points.
			InitP0.setAjoutPxi(1);
		}
		InitP0.CalculSommePxi();
		if(TabPolynom.size() == 0)
			TabPolynom.add(InitP0);
		else
			TabPolynom.set(0,InitP0);
	}
	/**
	 * Calcul du polynome en utilisant la relation de récurence
	 * aux points xi
	 * @param degre le degré du polynome à calculer
	 */
	private void CalculPolynom(int degre)
	{
		double  X;
		TableauPolynome PolynEnCours= new TableauPolynome();
		// Needs TabAlpha to already hold index degre, so CalculAlpha(degre) must run first.
		double aj = Double.parseDouble(TabAlpha.get(degre).toString());
		double bj=0;
		// For P1 there is no P(-1) term; beta stays 0. From degree 2 TabBeta must already hold
		// index degre.
		if(degre>1)
			bj = Double.parseDouble(TabBeta.get(degre).toString());
		double ValeurPj;
		double Pi=0;
		double Pk=0;
		for(int i=0;i<NbreValeur;i++)
		{
			X= Double.parseDouble(Xi.get(i).toString());
			TableauPolynome TabPi=TabPolynom.get(degre-1);
			Pi= TabPi.getPxi(i);
			if(degre>1)
			{
				TableauPolynome TabPk=TabPolynom.get(degre-2);
				Pk = TabPk.getPxi(i);
			}
			else
				Pk=0;
			// Recurrence P_j(x) = (x - alpha_j) P_(j-1)(x) - beta_j P_(j-2)(x). For example, x=2,
			// alpha=1, P_(j-1)=3, beta=0.5, P_(j-2)=4 gives 1.
			ValeurPj=(X-aj)*Pi-bj*Pk;
			PolynEnCours.setAjoutPxi(ValeurPj);
		}
		PolynEnCours.CalculSommePxi();
		TabPolynom.add(PolynEnCours);
	}
	/**
	 * Calcul du paramètre alpha associé au degré "degre" du polynome
	 * @param degre associé au paramètre alpha à calculer
	 */
	void CalculAlpha(int degre)
	{
		double numerateur=0;
		double denominateur=0;
		double Resultat=0;
		double X;
		double Pxi=0;
		TableauPolynome Poly = new TableauPolynome();
		Poly= TabPolynom.get(degre-1);
		for(int i=0;i<NbreValeur;i++)
		{
			X= Double.parseDouble(Xi.get(i).toString());
			Pxi=Poly.getPxi(i);
			// alpha_j = sum x P_(j-1)^2 / sum P_(j-1)^2. The sum is zero, and alpha is NaN, when
			// there are no points.
			numerateur+=X*Math.pow(Pxi,2);
		}
		denominateur=Poly.getSommePxi2();
		Resultat= numerateur/denominateur;
		TabAlpha.add(new Double(Resultat));
	}
	/**
	 * Calcul du paramètre bêta associé au degré "degre" du polynome
	 * @param degre associé au paramètre bêta à calculer
	 */
	void CalculBeta(int degre)
	{
		double numerateur=0;
		double denominateur=0;
		double Resultat=0;
		 TableauPolynome Pol1= new TableauPolynome();
		 TableauPolynome Pol2= new TableauPolynome();
		 Pol1= TabPolynom.get(degre-1);
		 numerateur=Pol1.getSommePxi2();
		 Pol2= TabPolynom.get(degre-2);
		 denominateur=Pol2.getSommePxi2();
		 // beta_j = sum P_(j-1)^2 / sum P_(j-2)^2.
		 Resultat=numerateur/denominateur;
		 TabBeta.add(new Double(Resultat));
		
	}
	/**
	 * Calcul du paramètre phi associé au degré "degre" du polynome
	 * @param degre associé au paramètre PHI à calculer
	 */
	void CalculPhi(int degre)
	{
		double numerateur=0;
		double denominateur=0;
		double Resultat=0;
		double Yt;
		double Pxi=0;
		TableauPolynome Poly= new TableauPolynome();
		Poly= TabPolynom.get(degre);
		
		for(int i=0;i<NbreValeur;i++)
		{
			Yt= Double.parseDouble(Yi.get(i).toString());
			Pxi=Poly.getPxi(i);
			// phi_j is the projection of y on P_j, sum y P_j / sum P_j^2. The result is NaN or
			// infinite if P_j is zero at every point.
			numerateur+= Yt*Pxi;
		}
		
		denominateur=Poly.getSommePxi2();
		Resultat=numerateur/denominateur;
		TabPhi.add(new Double(Resultat));
		
		
		
	}
	/**
	 * @param degre du polynome correspondant à la meilleure optimisation du jeu de données
	 */
	void setDegrePolynome(int degre)
	{
		DegrePolynome= degre;
	}
	int getDegrePolynome()
	{
		return DegrePolynome;
	}
	/**
	 * Suppression des données manquantes et voir la cohérence du jeu de données
	 */
	void SuppressionLigneVierge()
	{
		// The pairs are aligned by index, so only the length of the shorter list is kept.
		int MinNbreLigne= Math.min(Xi.size(),Yi.size());
		NbreValeur= MinNbreLigne;
		for(int i=0;i<NbreValeur;i++)
		{
			// Removing at i shifts the next pair into place, so i is decremented to test it again.
			// The non-short-circuit | still evaluates both sides.
			if(Xi.get(i)==null | Yi.get(i)==null)
			{
				Xi.remove(i);
				Yi.remove(i);
				NbreValeur--;
				i--;
			}
			else
			{
				if(Xi.get(i).isInfinite()| Xi.get(i).isNaN()|Yi.get(i).isInfinite()|Yi.get(i).isNaN())
				{
					Xi.remove(i);
					Yi.remove(i);
					NbreValeur--;
					i--;
				}
			}
		}
				
		int MaxNbreLigne= Math.max(Xi.size(),Yi.size());
		// Drops the tail of the longer list so that both lists hold exactly NbreValeur entries.
		if(Xi.size()>NbreValeur)
			for(int i=MaxNbreLigne-1;i>NbreValeur-1;i--)
				Xi.remove(i);
		if(Yi.size()>NbreValeur)
			for(int i=MaxNbreLigne-1;i>NbreValeur-1;i--)
				Yi.remove(i);
		// P0 has to be rebuilt after cleaning because its length must match the remaining points.
		InitTableauPolynome_Xi();
								
	}
	/**
	 * Calcul des paremètres phi, alpha, bêta associés au degré "degre" du polynome
	 */
	void CalculParametre()
	{
		SuppressionLigneVierge();
		double Yl=0;
		for(int i=0;i<DegrePolynome+1;i++)
		{
				// The order matters: alpha and beta for degree i+1 come from P_i and P_(i-1), then
				// P_(i+1) is built, and phi_i only needs P_i. One polynomial more than the degree
				// is built.
				CalculAlpha(i+1);
				if(i>0)
					CalculBeta(i+1);
				CalculPolynom(i+1);
				CalculPhi(i);
		}	
		
		for(int i=0;i<NbreValeur;i++)
		{
			Yl=0;
			for(int j=0;j<DegrePolynome+1;j++)
			{
				TableauPolynome PolEnCours= new TableauPolynome();
				PolEnCours= TabPolynom.get(j);
				// Fitted value at x_i is the sum of phi_j P_j(x_i) for j = 0 up to the degree.
				Yl+= Double.parseDouble(TabPhi.get(j).toString())*PolEnCours.getPxi(i);
			}
			Y.add(new Double(Yl));
		}	
		EcritureEquation();
	}
	
	ArrayList getY()
	{
		return Y;
	}
	
	//retourne la ieme valeur du tableau Xi
	double getValeurX(int Index)
	{
		return Double.parseDouble(Xi.get(Index).toString());
	}
	
	//retourne la ieme valeur du tableau Y
	double getValeurY(int Index)
	{
		return Double.parseDouble(Y.get(Index).toString());
	}
	
	//fixe la valeur du libellé en X
	void setNomX(String NomVariableX)
	{
		NomX= NomVariableX;
	}
	//retourne le libellé en X
	String getNomX()
	{
		return NomX;
	}
	//fixe la valeur du libellé en Y
	void setNomY(String NomVariableY)
	{
		NomY= NomVariableY;
	}
	//retourne le libellé en Y
	String getNomY()
	{
		return NomY;
	}
	//écriture du polynome en termes d'une certaine variable
	void InitialisationTableauPolynome(int degre)
	{
		
		StringBuffer EqBuffer= new StringBuffer();
		// Text of P_degre as an expression in NomX. It needs entries degre-1 and degre-2 of
		// TabEcriturePolynome to be written already.
		EqBuffer.append("("+NomX+"-"+TabAlpha.get(degre)+")*(");
		EqBuffer.append(TabEcriturePolynome.get(degre-1)+")");
		EqBuffer.append("-"+TabBeta.get(degre)+"*("+TabEcriturePolynome.get(degre-2)+")");
		TabEcriturePolynome.add(EqBuffer.toString());
	}
	//écriture de l'equation à la régression 
	void EcritureEquation()
	{
		StringBuffer EqBuffer= new StringBuffer();
		// The P1 term is written only from degree 1: a constant fit (degree 0) has phi_0 alone.
		EqBuffer.append(String.valueOf(TabPhi.get(0))+"*"+TabEcriturePolynome.get(0).toString());
		if(DegrePolynome>0)
		{
			EqBuffer.append("+"+String.valueOf(TabPhi.get(1))+"*");
			EqBuffer.append("("+NomX+"-"+TabAlpha.get(1)+")");
		}
		// Index 1 receives the text of P1 here, before the loop writes P2 and onward.
		TabEcriturePolynome.add(new String("("+NomX+"-"+TabAlpha.get(1)+")"));
		for(int i=0;i<DegrePolynome-1;i++)
		{	
			InitialisationTableauPolynome(i+2);
			EqBuffer.append("+"+TabPhi.get(i+2).toString()+"*("+TabEcriturePolynome.get(i+2).toString()+")");
		}
		StrEquation=EqBuffer.toString();
	}
	
	//retourne de l'équation en chaine de caractères
	String getEquation()
	{
		return StrEquation;
	}
	//Calcul de l'écart-type en Y
	void CalculVarianceYi()
	{
		double sommeYi=0;
		double sommeYi2=0;
		double ValeurYi;
		int n=NbreValeur;
		for(int i=0;i<n;i++)
		{
			ValeurYi=Double.parseDouble(Yi.get(i).toString());
			sommeYi+=ValeurYi;
			sommeYi2+=Math.pow(ValeurYi,2);
		}
		// Sample standard deviation with the n-1 divisor. With n=1 this divides by zero.
		Vyi= Math.sqrt((n*sommeYi2-Math.pow(sommeYi, 2))/(n*(n-1)));
	}
	
	//Calcul des résidus
	void CalculResidus()
	{
		double diff;
		double ri=0;
		double ValeurYi;
		double ValeurY;
		for(int i=0;i<NbreValeur;i++)
		{
			ValeurYi=Double.parseDouble(Yi.get(i).toString());
			ValeurY=Double.parseDouble( Y.get(i).toString());
			diff=ValeurYi-ValeurY;
			ri+=Math.pow(diff, 2);
		}
		// Sum of squared residuals, not divided by n.
		R=ri;
	}
	
	//retourne la valeur de l'écart-type en Y
	double getValeurVarianceY()
	{
		return Vyi;
	}
	
	//retourne la valeur des résidus
	double getValeurResidus()
	{
		return R;
	}
}
