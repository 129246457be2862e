package br.com.r4j.image.imageproducers;

import java.awt.image.ImageProducer;

/**
 * Interface responsavel para controlar produtores de imagens que são sujeitos
 * a eventos, chamadas de Threads devem ser tratados pela implementacao.
 *
 * @see java.awt.image.ImageProducer
 */
public interface DynamicImageProducer extends ImageProducer
{
    /**
     * Ends the frame loop that the implementations run in their own thread.
     */
    public void stop ();
}
