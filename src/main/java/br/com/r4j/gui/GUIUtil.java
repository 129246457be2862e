package br.com.r4j.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * Acesso por instancia aos auxiliares de janela do {@link GUIFactory GUIFactory}.
 */
public class GUIUtil
{
    /**
     * One shared instance, made when the class loads.
     */
    private static GUIUtil defaultInstance = new GUIUtil();

    public static GUIUtil getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * Frame que contem o componente, ou o frame raiz compartilhado.
     */
    public Frame getFrameForComponent(Component aComponent)
    {
        return GUIFactory.getFrameForComponent(aComponent);
    }

    /**
     * Centraliza a janela na tela.
     */
    public void centerWindow(Window aWindow)
    {
        // Precondition: the window is a Frame or a Dialog; any other Window fails the cast.
        if(aWindow instanceof Frame)
            GUIFactory.centerFrame((Frame)aWindow);
        else
            GUIFactory.centerDialog((Dialog)aWindow);
    }
}
