/*
 * Evens out two GameData name sets by moving randomly chosen players from the larger to the
 * smaller.
 */
package ru.obrevia.spaceball;

public class GameAutobalance {
    public GameAutobalance(){

        int red = GameData.blueLeavingNames.size();
        int blue = GameData.disconnected.size();
        int log = Math.max(red,blue) - Math.min(red,blue);
        
// Sizes 5 and 1 give a gap of 4, so two players move, leaving 3 and 3. A gap of 1 moves nobody.
if(log >= 2){
    if(red > blue){
for(int i = 0; i < log/2; i++){
new GameAutobalanceTRed();
        }}else{
            if(red < blue){
 for(int i = 0; i < log/2; i++){
new GameAutobalanceTBlue();
        } 
            }
            }
        
    }

}
}
