/*
 * Collects doubles in insertion order and computes their sum and sum of squares; the getters
 * return totals from the last CalculSommePxi call, 0.0 before any call, excluding values added
 * since.
 */
package ATNA;

import java.util.Vector;

public class TableauPolynome {
      private Vector<Double> Pxi = new Vector(0, 1);
      private double SommePxi, SommePxi2;



      void setAjoutPxi(double ValeurPxi)  {
        this.Pxi.addElement(new Double(ValeurPxi));
      }

      double getPxi(int Index)
      {
        return Pxi.elementAt(Index).doubleValue();
      }

      /**
       * Calcul de Sigma Pxi et Pxi(2)
       * Attention : Sommation des Pxi
       */
      void CalculSommePxi()
      {
          int i;
          this.SommePxi=0.0;
          this.SommePxi2=0.0;
          for(i=0;i<Pxi.size();i++)  {
            // Example: values 1 and 2 give 3 and 5; an empty list leaves both 0.
            this.SommePxi=this.SommePxi + Double.parseDouble(Pxi.elementAt(i).toString());
            this.SommePxi2 = this.SommePxi2 + Math.pow(Double.parseDouble(Pxi.elementAt(i).toString()),2);
          }
      }

      double getSommePxi()
      {
        return this.SommePxi;
      }

      double getSommePxi2()
      {
        return this.SommePxi2;
      }

}
