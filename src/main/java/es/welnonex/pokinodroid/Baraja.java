package es.welnonex.pokinodroid;

public class Baraja {
	public Baraja(){
		
	}
	// poner array de falsos con 40 posiciones y hacerlas todas false
	// un array de 40 posiciones de int
		private boolean[] mazo = new boolean[40]; 
		private int[] mazoint = new int[40];
	// marca todas las cartas como no sacadas
		public void reseteoBaraja(){
			for (int i=0;i<40;i++){
				mazo[i]= false;
			}
		}
		/**
		 * Marks and returns the index of free card number posAleatoria, counting from 0: with
		 * slots 0 and 2 free, 1 gives 2. posAleatoria must be below the free count.
		 */
		private int cuentaFalsos( int posAleatoria){
			// pasar posAleatoria a una variable auxiliar
			// recorrer desde 0 y cada vez que veas un falso restar a la variable auxiliar
			// cuando la variable auxiliar baje de 0 poner esa posicion como true y devolverla
			
			int temp = posAleatoria;
			int pivo = 0;
			
			while(temp >= 0) // recorre array
			{
				if(!mazo[pivo]){

					temp--;
				
				}
				pivo++; 
				
			}
			
			pivo--;
			
			mazo[pivo] = true;
			
			return(pivo);
		}
	// hacer baraja, llenar array con los numeros del 1 al 40 en orden aleatorio
		public void barajoBaraja(){
			for (int i=0;i<40;i++){
				// Range shrinks per draw; reseteoBaraja must run first.
				int aleat=(int)(Math.random()*(40-i));
				int carta = cuentaFalsos(aleat);
				mazoint[i]= carta + 1;
	    } 
		}
		public int getCarta( int posicion){
			return(mazoint[posicion]);
		}
}
