/*
 * Holds one history row. The constructor sets all eight values together and the getters read them
 * back; no setters exist, so a row never changes after it is built.
 */
package com.quareza.passwordhacking;

/**
 * One row of a game's history list: its number, the four digits of the guess, the "correct" and
 * "in place" counts and the guess joined as text.
 */
public class ObjectData {

    private int number;
    private int firstNumber;
    private int secondNumber;
    private int thirdNumber;
    private int fourthNumber;
    private int correctlyNumber;
    private int inplaceNumber;
    private String numberTogether;

    /**
     * Takes the guess digits in cell order, first to fourth. Nothing here checks ranges,
     * uniqueness or whether the counts match the digits, so every value is only as valid as the
     * caller makes it.
     */
    public ObjectData(int number, int firstNumber, int secondNumber, int thirdNumber, int fourthNumber,
                      int correctlyNumber, int inplaceNumber, String numberTogether) {
        this.number = number;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.fourthNumber = fourthNumber;
        this.correctlyNumber = correctlyNumber;
        this.inplaceNumber = inplaceNumber;
        this.numberTogether = numberTogether;
    }

    public int getNumber() {
        return this.number;
    }

    public int getFirstNumber() {
        return this.firstNumber;
    }

    public int getSecondNumber() {
        return this.secondNumber;
    }

    public int getThirdNumber() {
        return this.thirdNumber;
    }

    public int getFourthNumber() {
        return this.fourthNumber;
    }

    public int getCorrectlyNumber() {
        return this.correctlyNumber;
    }

    public int getInplaceNumber() {
        return this.inplaceNumber;
    }
}
