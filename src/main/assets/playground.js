// The playground editor pages' functions, which the app calls with loadUrl("javascript:...").
var code = document.getElementById('code');

// Save: hands the text to the app (the "ob" interface).
function myFunction() {
    ob.calculateSum(code.value);
}

function clear1() {
    code.value = '';
}

function codeView() {
    code.style.display = 'block';
    code.focus();
}

// Load on a saved program: the app returns the program text to edit.
function getProgram() {
    var text = ob.calculateSum(code.value);
    code.value = text == null ? '' : text;
    codeView();
}

// The page's own colours (playground.css).
function defaultTheme() {
    code.style.background = '';
    code.style.color = '';
}

// Dark colours.
function ambiance() {
    code.style.background = '#202020';
    code.style.color = '#E6E1DC';
}

// Light, warm colours.
function dawn() {
    code.style.background = '#FBF6EA';
    code.style.color = '#3A2A1A';
}
