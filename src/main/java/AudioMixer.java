/**
 * Mixes a list of child audio nodes into a shared buffer while running time-ordered events at
 * exact sample positions. advance and mixInto split each request at the head event's position:
 * children are advanced or mixed up to that point, advanceEvents rebases every event time to the
 * current position, the head event runs, and it is then dropped by removeEvent or rescheduled by
 * insertEvent, both of which reset nextEventSample from the new head. consumedSamples counts
 * samples since the last rebase, and a nextEventSample of -1 means no event is pending.
 */
final class AudioMixer extends AudioNode {

    private DoublyLinkedList children;
    private DoublyLinkedList events;
    private int consumedSamples;
    private int nextEventSample;

    @Override
    final AudioNode nextChild() {
        return (AudioNode) this.children.stepPrevious(-15);
    }

    /**
     * Each child adds its own samples to the same buffer range; disabled children only move
     * forward, through mixOrSkip.
     */
    private final void mixChildren(int[] buffer, int offset, int length) {
        AudioNode child = (AudioNode) this.children.getPrevious((byte) -86);
        for (; child != null; child = (AudioNode) this.children.stepPrevious(-108)) {
            child.mixOrSkip(buffer, offset, length);
        }
    }

    @Override
    final AudioNode firstChild() {
        return (AudioNode) this.children.getPrevious((byte) -86);
    }

    private final void advanceChildren(int samples) {
        AudioNode child = (AudioNode) this.children.getPrevious((byte) -86);
        for (; child != null; child = (AudioNode) this.children.stepPrevious(-97)) {
            child.advance(samples);
        }
    }

    // Advances in steps that stop at each scheduled event, running the event before continuing.
    @Override
    final synchronized void advance(int samples) {
        do {
            if (this.nextEventSample < 0) {
                this.advanceChildren(samples);
                break;
            }
            // A step that ends exactly on the event time falls through to the event code, so the
            // event runs and the loop ends with samples at zero.
            if (this.consumedSamples + samples < this.nextEventSample) {
                this.consumedSamples += samples;
                this.advanceChildren(samples);
                break;
            }
            // Example: next event at 1000, consumedSamples 600, samples 500: children advance 400,
            // the event runs, and the remaining 100 samples are handled on the next pass against
            // the rescheduled event.
            int delta = this.nextEventSample - this.consumedSamples;
            this.advanceChildren(delta);
            samples -= delta;
            this.consumedSamples += delta;
            this.advanceEvents();
            MixerEvent event = (MixerEvent) this.events.getPrevious((byte) -86);
            synchronized (event) {
                // After the rebase the head event sits at time 0, so the value returned by execute
                // is its next time counted in samples from now; a negative value drops it instead.
                int priority = event.execute(this);
                if (priority < 0) {
                    event.priority = 0;
                    this.removeEvent(event);
                } else {
                    event.priority = priority;
                    // The event is the head of the list, so the search for its new slot starts
                    // from its successor.
                    this.insertEvent(event.next, event);
                }
            }
        } while (samples != 0);
    }

    @Override
    final synchronized void mixInto(int[] buffer, int offset, int length) {
        do {
            // Same splitting as advance, except offset moves forward with each mixed piece so
            // later pieces land further into the buffer.
            if (this.nextEventSample >= 0) {
                if (this.consumedSamples + length < this.nextEventSample) {
                    this.consumedSamples += length;
                    this.mixChildren(buffer, offset, length);
                    break;
                }
                int delta = this.nextEventSample - this.consumedSamples;
                this.mixChildren(buffer, offset, delta);
                offset += delta;
                length -= delta;
                this.consumedSamples += delta;
                this.advanceEvents();
                MixerEvent event = (MixerEvent) this.events.getPrevious((byte) -86);
                synchronized (event) {
                    int priority = event.execute(this);
                    if (priority < 0) {
                        event.priority = 0;
                        this.removeEvent(event);
                    } else {
                        event.priority = priority;
                        this.insertEvent(event.next, event);
                    }
                }
                continue;
            }
            this.mixChildren(buffer, offset, length);
            break;
        } while (length != 0);
    }

    final synchronized int getChildCount() {
        return this.children.size(-9);
    }

    /**
     * Must leave nextEventSample equal to the new head's time, or -1 when the list is empty,
     * because advance and mixInto use it to decide where to stop.
     */
    private final void removeEvent(MixerEvent event) {
        event.unlink((byte) 120);
        event.reset();
        Resource next = this.events.sentinel.next;
        if (next == this.events.sentinel) {
            this.nextEventSample = -1;
        } else {
            this.nextEventSample = ((MixerEvent) next).priority;
        }
    }

    final synchronized void addChild(AudioNode child) {
        this.children.addLast(-1, child);
    }

    final synchronized void removeChild(AudioNode child) {
        child.unlink((byte) 103);
    }

    /** removeChild under the name the mob sounds call it by (GlHandle.updateSprites). */
    final void remove(AudioNode child) { removeChild(child); }

    // Rebases the pending event times onto the samples consumed so far.
    private final void advanceEvents() {
        // Example: consumedSamples 1000 and events at 1000 and 1300 become 0 and 300, with
        // consumedSamples back to 0.
        if (this.consumedSamples > 0) {
            MixerEvent event = (MixerEvent) this.events.getPrevious((byte) -86);
            for (; event != null; event = (MixerEvent) this.events.stepPrevious(-47)) {
                event.priority -= this.consumedSamples;
            }
            this.nextEventSample -= this.consumedSamples;
            this.consumedSamples = 0;
        }
    }

    @Override
    final int getLatency() {
        return 0;
    }

    // Keeps the event list ordered by time.
    private final void insertEvent(Resource position, MixerEvent event) {
        // Walks forward past every event whose time is no greater than the new one, then hands the
        // event and the stopping node to PerlinNoise.replaceNode.
        for (; position != this.events.sentinel && ((MixerEvent) position).priority <= event.priority; position = position.next) {
        }
        PerlinNoise.replaceNode(111, event, position);
        this.nextEventSample = ((MixerEvent) this.events.sentinel.next).priority;
    }

    public AudioMixer() {
        this.children = new DoublyLinkedList();
        this.events = new DoublyLinkedList();
        this.consumedSamples = 0;
        // -1 marks that no event is scheduled.
        this.nextEventSample = -1;
    }
}
