/*
 * Computes a body mass index from the weight and height typed into two fields when the button is
 * pressed, and shows the number with a verdict text. onCreate looks the views up once, and the
 * click listener reuses them. A blank field raises an alert dialog. Otherwise both values are
 * parsed, and a parse failure writes an error into the result view instead. The index is then
 * sorted into one of seven bands bounded at 16.5, 18.5, 25, 30, 35 and 40.
 */
package com.zalvatro.macorpulence;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Imc extends Activity {

    private EditText poids;
    private EditText taille;
    private Button btvalider;
    private TextView afficher;
    /**
     * Written only inside a valid click and read straight after, so it only ever holds the band
     * chosen by the latest calculation.
     */
    private String verdict;
    /**
     * A new dialog is built on every blank-field click, and this field keeps only the most recent
     * one.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before the findViewById calls below, or they find no views.
        setContentView(R.layout.imc);

        poids = findViewById(R.id.edtPoids);
        taille = findViewById(R.id.edtTaille);
        btvalider = findViewById(R.id.button1);
        afficher = findViewById(R.id.tvAfficher);


        btvalider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes a whitespace-only field count as blank, so the user gets the
                // dialog rather than a parse error.
                if (poids.getText().toString().trim().length() == 0 || taille.getText().toString().trim().length() == 0){
                    alertDialog = new AlertDialog.Builder(Imc.this).create();
                    alertDialog.setTitle("Attention !");
                    alertDialog.setMessage("Vous devez indiquer votre taille et votre poids.");
                    // The empty handler adds nothing, so pressing OK simply closes the dialog.
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }
                else {
                    double iPoids, iTaille;
                    try {
                        // Every comma becomes a dot, so "72,5" parses as 72.5.
                        iPoids = Double.parseDouble (poids.getText().toString().replace(",","."));
                        iTaille = Double.parseDouble(taille.getText().toString().replace(",","."));
                    } catch (NumberFormatException e) {
                        // A lone separator or a second one, such as "." or "1,2.3", is no number.
                        afficher.setText("Vous devez indiquer votre taille et votre poids en chiffres.");
                        return;
                    }
                    // Height is entered in centimetres
                    double imc = iPoids * 10000 / (iTaille*iTaille);

                    // Each test checks only an upper bound, because earlier branches already
                    // excluded lower values. A bound itself belongs to the higher band, so exactly
                    // 18.5 gets the third verdict, as 22.86 does.
                    if (imc<16.5){verdict="Vous êtes en dénutrition.\n\nVous êtes un peu trop maigre par rapport à votre taille. Pas question de vous culpabiliser pour autant, un IMC légèrement sous la barre \"normale\" de 18,5 n’est pas toujours problématique. Les personnes grandes et minces par exemple peuvent présenter un IMC un peu faible, tout en gardant une zalvatro normale.";}
                    else if (imc<18.5){verdict="Vous êtes maigre.\n\nIl existe plusieurs facteurs de risque pour la dénutrition : précarité, grand âge, troubles du comportement alimentaire, maladies psychiatriques, etc. Néanmoins, de nombreuses personnes minces ont un IMC proche de 18,5 avec une alimentation équilibrée : dans ces cas, il n’y a donc pas de conséquences néfastes pour leur santé.";}
                    else if (imc<25){verdict="Vous avez une zalvatro normale.\n\nVotre poids est idéal compte tenu de votre taille. Une alimentation équilibrée, sans excès de matières grasses, et une activité physique régulière comme la marche, la natation ou le vélo vous aideront à maintenir votre poids idéal.";}
                    else if (imc<30){verdict="Vous êtes en surpoids.\n\nLe surpoids est un facteur de risque bien connu pour nombre de maladies cardiovasculaires (diabète, hypertension, insuffisance cardiaque, athérosclérose, etc.). C’est pourquoi il convient de le réduire le plus possible avec un régime alimentaire adapté.";}
                    else if (imc<35){verdict="Vous êtes en état d'obésité modérée ou de stade 1.\n\nVotre poids est beaucoup trop important compte tenu de votre taille. Cette obésité peut aussi être à l'origine d'essoufflement, de fatigue, de douleurs dorsales ou articulaires et difficultés psychologiques qui perturbent sérieusement vos activités quotidiennes. ";}
                    else if (imc<40){verdict="Vous êtes en état d'obésité sévère.\n\nVous souffrez d'obésité, une obésité dite \"sévère\" ou de stade 2. Cela signifie que vous êtes exposé à un risque important de maladies cardiaques (infarctus), vasculaires (accident vasculaire cérébral, insuffisance veineuse) ou métaboliques (diabète).";}
                    else {verdict="Vous êtes en état d'obésité massive.\n\nPlus encore que le surpoids, l’obésité est un facteur de risque important pour de nombreuses maladies cardiovasculaires et réduit considérablement la qualité de vie (troubles du sommeil, troubles moteurs, etc.) et la longévité.";}
                    // The double is concatenated unrounded, so 22.86 shows as 22.857142857142858.
                    afficher.setText("Votre IMC est : " + imc + "\n\n " + verdict);
                }
            }
        }) ;



    }
}
